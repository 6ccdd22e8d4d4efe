/*
 * Shows only the articles that carry a product. At construction it copies them into a fresh list,
 * leaving the caller's list as it was. Each kept article's points, product name, trimmed price and
 * icon are bound into offer_activity_item rows. Holders are cached in the view tag so rows can be
 * reused.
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
import com.dh.star.bean.Article;

import java.util.ArrayList;
import java.util.List;

public class OffersAdapter extends BaseAdapter {
	Context context;
	List<Article> offers;
	public OffersAdapter(List<Article> offers,Context context){
		this.context=context;
		filterArticles(offers);
	}
	
	/**
	 * Articles with a null product are dropped here, so getCount and every position refer to the
	 * filtered list, not the one passed in.
	 */
	private void filterArticles(List<Article> articles){
		this.offers =new ArrayList<Article>();
		for (Article article : articles) {
			if (!(article.getProduct()==null)) {
				offers.add(article);
			}
		}
	}
	@Override
	public int getCount() {
		return offers!=null? offers.size():0;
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
		ViewHoldre viewHoldre;
		if(convertView==null){
			viewHoldre=new ViewHoldre();
			convertView=LayoutInflater.from(context).inflate(R.layout.offer_activity_item, null);
			viewHoldre.offer_img=(ImageView) convertView.findViewById(R.id.offer_img);
			viewHoldre.offer_title=(TextView) convertView.findViewById(R.id.offer_title);
			viewHoldre.offer_pices=(TextView) convertView.findViewById(R.id.offer_pices);
			viewHoldre.offer_point=(TextView) convertView.findViewById(R.id.offer_point);
			convertView.setTag(viewHoldre);
		}else{
			viewHoldre=(ViewHoldre) convertView.getTag();
		}
		// Any exception while binding is swallowed. Point and title are set before the price, and
		// the image is loaded last.
		try {
			if (offers.get(position).getProduct()!=null) {
				// e.g. 30 points gives "30" followed by the point suffix.
				viewHoldre.offer_point.setText(offers.get(position).getProduct().getPoint()+"星宁币");
				viewHoldre.offer_title.setText(offers.get(position).getProduct().getProduct_name());
				// Integer part of Price_m plus "+", e.g. "59.90" gives "59+". Without a "." the whole
				// Price_m is used; a null Price_m gives empty text.
				String price=offers.get(position).getProduct().getPrice_m();
				viewHoldre.offer_pices.setText(price==null?"":(price.indexOf(".")<0?price:price.substring(0,price.indexOf(".")))+"+");
				// The icon comes from the article, while the other fields come from its product.
				Glide.with(context).load(offers.get(position).getArticleIcon()).into(viewHoldre.offer_img);
			}
		} catch (Exception e) {
		}
		return convertView;
		
	}
	class ViewHoldre{
		ImageView offer_img;
		TextView offer_title;
		TextView offer_point;
		TextView offer_pices;
	}

}
