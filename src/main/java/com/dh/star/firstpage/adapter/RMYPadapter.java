/*
 * Binds Product entries into rmyp_item_layout grid cells, showing a name, the original price, draw
 * and small_draw amounts, and a small image. The draw-related views are hidden unless the stored
 * "user_type" preference equals "1". Cells are recycled through a holder in the view tag.
 */
package com.dh.star.firstpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.Product;
import com.dh.star.common.utils.SharedUtils;

import java.util.List;

public class RMYPadapter extends BaseAdapter{
	private LayoutInflater mLayoutInflater;
	private Context context;
	private List<Product> list;
	public RMYPadapter(Context context,List<Product> list){
		this.context=context;
		this.list=list;
		mLayoutInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list yields an empty grid.
		return list!=null? list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder = null;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rmyp_item_layout, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.rmyp_grid_img);
			holder.textView_title = (TextView) convertView
					.findViewById(R.id.rmyp_grid_mc);
			holder.textView_jiage = (TextView) convertView
					.findViewById(R.id.rmyp_grid_jg);
			holder.textView_jiage1 = (TextView) convertView
					.findViewById(R.id.rmyp_xinningbi);
			holder.spritView=convertView
					.findViewById(R.id.spritView);
			holder.txtFan=convertView
					.findViewById(R.id.txtFan);
			holder.plusView=convertView
					.findViewById(R.id.plusView);
			holder.fq=(TextView)convertView.findViewById(R.id.rmyp_fq);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.textView_title.setText(list.get(position).getProduct_name());
		// Price_o, Draw and Small_draw each lose their last three characters, e.g. "199.00" gives
		// "199", which assumes a two-digit decimal ending.
		holder.textView_jiage.setText("￥"+
				list.get(position).getPrice_o().substring(0,list.get(position).getPrice_o().length()-3));
		holder.textView_jiage1.setText(
				list.get(position).getDraw().substring(0,list.get(position).getDraw().length()-3));
		holder.fq.setText(list.get(position).getSmall_draw().substring(0,list.get(position).getSmall_draw().length()-3));
		Glide.with(context).load(list.get(position).getSmallimg()).into(holder.imageView);
		
		// The user type is read from shared preferences through the parent's context on every
		// bind, and any value other than "1" hides the five draw-related views.
		if (!"1".equals(SharedUtils.getSharedUtils().getData(parent.getContext(),"user_type"))){
			holder.spritView.setVisibility(View.GONE);
			holder.txtFan.setVisibility(View.GONE);
			holder.textView_jiage1.setVisibility(View.GONE);
			holder.plusView.setVisibility(View.GONE);
			holder.fq.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	class viewHolder{
		ImageView imageView;
		TextView textView_title;
		TextView textView_jiage1;
		TextView textView_jiage;
		TextView fq;
		/**
		 * spritView, txtFan and plusView stay plain Views because only their visibility is
		 * changed.
		 */
		View spritView;
		View txtFan;
		View plusView;
	}
}
