/*
 * Supplies banner pages to a RollPagerView loop pager, turning each AD into a full-size,
 * center-cropped ImageView loaded through Glide with a placeholder. Tapping a banner opens the
 * product detail screen with the product id when the ad has a product, and the web screen with the
 * ad's url when it has none. getRealCount reports the ad count to the looping base class.
 */
package com.dh.star.firstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.AD;
import com.dh.star.bean.Product;
import com.dh.star.firstpage.activity.AdWebActivity;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class rollviewPagerAdapter extends LoopPagerAdapter {
	private List<String> titles = new ArrayList<>();
	List<AD> adlist;
	/**
	 * Must be an Activity, because the click handler casts it in order to start screens.
	 */
	Context context;
	public rollviewPagerAdapter(Context context,RollPagerView rollPagerView,List<AD> adlist) {
		super(rollPagerView);
		this.adlist=adlist;
		this.context=context;
	}

	@Override
	public View getView(ViewGroup container, int position) {
		// Declared final so the click listener can read the same ad later.
		final AD ad = adlist.get(position);
		ImageView view = new ImageView(container.getContext());
		Glide.with(context).load(ad.getImg()).placeholder(R.drawable.banner0x).into(view);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		view.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Activity act = (Activity) context;
                Product product = ad.getProduct();
                if (product == null) {
                    Intent intent = new Intent(act, AdWebActivity.class);
                    intent.putExtra("url", ad.getUrl());
                    act.startActivity(intent);
                } else {
                    Intent intent = new Intent(act, ProductsDetailActivity.class);
                    // The numeric product id is passed as a String under the "p_id" key.
                    String productId = String.valueOf(ad.getProduct().getProduct_id());
                    intent.putExtra("p_id", productId);
                    act.startActivity(intent);
                }
            }
		});
		return view;
	}

	@Override
	public int getRealCount() {
		// A null ad list reports zero pages.
		return adlist!=null? adlist.size():0;
	}

}
