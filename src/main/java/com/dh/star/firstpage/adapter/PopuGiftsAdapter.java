/*
 * Lists popup gift entries, each with an icon, a product name and a selection-marker image.
 * Instead of recycling convertView, it keeps one view per position in map_view and keeps each
 * row's marker ImageView in map, so the same view is returned for a position every time.
 * setPosition walks map to mark one row as selected and the rest as unselected, so it reaches only
 * rows that getView has already built.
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
import com.dh.star.bean.PopuGiftBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopuGiftsAdapter extends BaseAdapter {
	
	List<PopuGiftBean.DataEntity.InfoEntity> list ;
	/**
	 * Marker image of each built row, keyed by position and filled in getView.
	 */
	Map<Integer, ImageView> map;
	Map<Integer, View> map_view;
	Context context;
	
	public PopuGiftsAdapter(List<PopuGiftBean.DataEntity.InfoEntity> list, Context context) {
		this.list=list;
		map=new HashMap<Integer,ImageView>();
		map_view=new HashMap<Integer,View>();
		this.context = context;
	}
	/**
	 * Walks keys 0 to map.size()-1 and swaps drawables, e.g. with three built rows and position 1,
	 * row 1 gets xzzt and rows 0 and 2 get wxzzt. A position at or past map.size() leaves every
	 * row unselected.
	 */
	public void setPosition(int position){
		for (int i = 0; i < map.size(); i++) {
			if(position==i){
				map.get(position).setImageResource(R.drawable.xzzt);
			}else {
				map.get(i).setImageResource(R.drawable.wxzzt);	
			}
		}
	}
	
	@Override
	public int getCount() {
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
		View view;
		//判断 位置 是否已经创建缓存
		ViewHodler viewHodler;
		// The cache lookup uses the position, not convertView, so each position is inflated at
		// most once and then reused as is.
		if (map_view.get(position)==null) {
			//没有 创建
			viewHodler = new ViewHodler();
			 view = LayoutInflater.from(context).inflate(R.layout.activity_popupwindow_item,null);
	         viewHodler.popu_box_img = (ImageView) view.findViewById(R.id.popu_box_img);
	         viewHodler.popu_img_item = (ImageView) view.findViewById(R.id.popu_img_item);
	         viewHodler.popu_title_item = (TextView) view.findViewById(R.id.popu_title_item);
	         viewHodler.popu_codu = (TextView) view.findViewById(R.id.popu_codu);
			map.put(position, viewHodler.popu_box_img);
			map_view.put(position, view);
             view.setTag(viewHodler);
          
		}
		else{
			view = map_view.get(position);
			viewHodler = (ViewHodler) view.getTag();	
			}
        
        // Icon and title are bound again on every call, even for a cached view.
        Glide.with(context).load(list.get(position).getIcon()).into(viewHodler.popu_img_item);
        viewHodler.popu_title_item.setText(list.get(position).getProduct_name());
        
		return view;
	}
	
   class ViewHodler{
	   ImageView popu_box_img;
	   ImageView popu_img_item;
	   TextView popu_title_item;
	   TextView popu_codu;
   }

}
