/*
 * Supplies rows for a list view. The row count comes from the list passed to the constructor. Each
 * row is inflated from one item layout, and its child views are looked up once and cached in a
 * holder attached to the row as its tag, so a recycled row skips the lookups.
 */
package com.dh.star.newmade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.R;

import java.util.List;

public class XZAdapter extends BaseAdapter{
	List list;
	Context context;
	LayoutInflater layoutInflater;
	public XZAdapter(List list,Context context,LayoutInflater layoutInflater) {
		this.list=list;
		this.context=context;
		this.layoutInflater=layoutInflater;
	}
	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return (list==null)?0:list.size();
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
		if(convertView==null){
			// This branch runs only for a brand-new row. The holder is stored as the row's tag
			// below, so the else branch can cast it back when the same row is recycled.
			viewHolder holder=new viewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_xz_list_item, null);
			holder.title=(TextView) convertView.findViewById(R.id.xz_title);
			holder.content=(TextView) convertView.findViewById(R.id.xz_content);
			holder.time=(TextView) convertView.findViewById(R.id.xz_time);
			holder.fenxiaog=(ImageView) convertView.findViewById(R.id.xz_fx);
			holder.xz_potho=(ImageView) convertView.findViewById(R.id.xz_potho);
			convertView.setTag(holder);
		}else{
			// The cast relies on every row passed back in having been created by the branch above,
			// which always sets a holder tag.
			viewHolder holder=(viewHolder) convertView.getTag();
			holder.fenxiaog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}
		return convertView;
	}
	class viewHolder{
		TextView title;
		TextView content;
		TextView time;
		ImageView fenxiaog;
		ImageView xz_potho;
	}
}
