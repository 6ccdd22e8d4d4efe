/*
 * Fills grid cells from firstpage_jrtm_grid_item with SimpleProduct entries: a name, a trimmed
 * price, a point amount and an icon loaded through Glide. Cells are reused through a holder stored
 * in the view tag. Each field is rewritten on every bind, so a reused cell shows only the current
 * product.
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
import com.dh.star.bean.SimpleProduct;

import java.util.List;

public class JRTGAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private Context context;
	private List<SimpleProduct> list;

	public JRTGAdapter(Context context, List<SimpleProduct> list) {
		this.context = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid.
		return list != null ? list.size() : 0;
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
					R.layout.firstpage_jrtm_grid_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.shouye_jrtg_grid_img);
			holder.textView_title = (TextView) convertView
					.findViewById(R.id.shouye_jrtg_grid_mc);
			holder.textView_jiage = (TextView) convertView
					.findViewById(R.id.shouye_jrtg_grid_jg);
			holder.textView_jiage1 = (TextView) convertView
					.findViewById(R.id.jiage_xinningbi);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		SimpleProduct product = list.get(position);
		holder.textView_title.setText(product.getName());
		// Drops the last three characters of PriceS and appends "+", e.g. "99.00" gives "￥99+", so
		// PriceS is expected to end in a two-digit decimal part.
		holder.textView_jiage
				.setText("￥"
						+ product.getPriceS().substring(
								0,
								product.getPriceS().length() - 3)
						+ "+");
		// Point text is written only when the value is nonzero. It is cleared for a zero-point
		// product.
		if (product.getPoint()!=0) {
			// e.g. a point value of 200 gives "200" followed by the point suffix.
			holder.textView_jiage1.setText(String.valueOf(product.getPoint()+"星宁币"));
		} else {
			holder.textView_jiage1.setText("");
		}
		Glide.with(context).load(list.get(position).getIcon()).into(holder.imageView);
		return convertView;
	}

	class viewHolder {
		TextView bv;
		ImageView imageView;
		TextView textView_title;
		TextView textView_jiage1;
		TextView textView_jiage;
	}
}
