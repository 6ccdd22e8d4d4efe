/*
 * Shows job entries as single-choice rows, each with a marker image and a label, and highlights
 * one row as selected. getView inflates each position once and caches the row, plus its image and
 * text views, in maps keyed by position. setPosition repaints every cached row and marks only the
 * chosen one. Row 0 starts out selected.
 */
package com.dh.star.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.login.bean.JobInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PerfectuserAdapter extends BaseAdapter {
	private List<JobInfoBean.DataEntity.JobsEntity> list;
	/**
	 * Keyed by row position and filled in getView. setPosition looks up keys 0 to size-1 in these
	 * maps.
	 */
	private Map<Integer, ImageView> map;
	private Map<Integer, TextView> textViewMap;
	private Map<Integer, View> map_view;
	private Context context;

	public PerfectuserAdapter(List<JobInfoBean.DataEntity.JobsEntity> list, Context context) {
		this.list = list;
		this.context = context;
		map = new HashMap<>();
		map_view = new HashMap<>();
		textViewMap = new HashMap<>();
	}

	/**
	 * For example, with four cached rows and position 2, all four rows get the grey wxz style and
	 * then row 2 gets yuanzhong and blue. A position with no cached row leaves every row grey.
	 */
	public void setPosition(int position) {
		for (int i = 0; i < map.size(); i++) {
			map.get(i).setImageResource(R.drawable.wxz);
			textViewMap.get(i).setTextColor(context.getResources().getColor(R.color.graycolor));
			if (position == i) {
				map.get(position).setImageResource(R.drawable.yuanzhong);
				textViewMap.get(position).setTextColor(context.getResources().getColor(R.color.blue));
			}
		}
	}

	@Override
	public int getCount() {
		return list != null ? list.size():0;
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
		ViewHodler viewHodler;
		// convertView is ignored. Each position keeps its own view, so the selection styling
		// survives scrolling.
		if (map_view.get(position) == null) {
			viewHodler = new ViewHodler();

			View view = LayoutInflater.from(context).inflate(R.layout.perfectuser_item, null);
			viewHodler.button_img = (ImageView) view.findViewById(R.id.career_img);
			viewHodler.lable_tv = (TextView) view.findViewById(R.id.career_name);
			map_view.put(position, view);

			map.put(position, viewHodler.button_img);
			textViewMap.put(position, viewHodler.lable_tv);
			view.setTag(viewHodler);
			if (position == 0) {
				map.get(position).setImageResource(R.drawable.yuanzhong);
				textViewMap.get(position).setTextColor(context.getResources().getColor(R.color.blue));
			} else {
				map.get(position).setImageResource(R.drawable.wxz);
				textViewMap.get(position).setTextColor(context.getResources().getColor(R.color.graycolor));

			}
			// The label is set only when the row is first built, so later changes to the list do
			// not reach rows that are already cached.
			textViewMap.get(position).setText(list.get(position).getJob());
		}
		return map_view.get(position);
	}

	class ViewHodler {
		ImageView button_img;
		TextView lable_tv;
	}

}
