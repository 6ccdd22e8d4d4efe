/*
 * Binds a list of Article entries to rows inflated from income_item_activity, showing each
 * article's icon and title. When the article carries a product, the row also shows the product's
 * price and a combined return amount built from its draw and small_draw values. Rows are recycled
 * through a holder kept in the view tag, so every bound field is rewritten on each call. setShowFX
 * toggles whether the return line is shown, and the change appears the next time rows are bound.
 */
package com.dh.star.firstpage.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.Article;

import java.util.List;

public class IncomeAdapter extends BaseAdapter{
	List<Article> income;
	Context context;
    /**
     * When true, the return-amount text is hidden on every row.
     */
    boolean isShowFX;
	public IncomeAdapter(List<Article> income,Context context){
		this.income=income;
		this.context=context;
	}
	public void setShowFX(boolean isShowFX){
		this.isShowFX=isShowFX;
	}
	@Override
	public int getCount() {
		// A null list yields zero rows.
		return income!=null? income.size():0;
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
		if(convertView==null){
			viewHodler=new ViewHodler();
			convertView= LayoutInflater.from(context).inflate(R.layout.income_item_activity,null);
			viewHodler.income_item_img=(ImageView) convertView.findViewById(R.id.income_item_img);
			viewHodler.incomegoods_title=(TextView) convertView.findViewById(R.id.incomegoods_title);
			viewHodler.incomegoods_price=(TextView) convertView.findViewById(R.id.incomegoods_price);
			viewHodler.incomegoods_returnprice=(TextView) convertView.findViewById(R.id.incomegoods_returnprice);
			convertView.setTag(viewHodler);
		}else{
			viewHodler=(ViewHodler) convertView.getTag();
		}
		//加载图片
		Glide.with(context).load(income.get(position).getArticleIcon()).into(viewHodler.income_item_img);
		viewHodler.incomegoods_title.setText(income.get(position).getArticleTitle());
		//获取价格,赚的钱
		if (income.get(position).getProduct()!=null){
			// Keeps the digits before the first "." of Price_m, e.g. "128.00" becomes "￥128".
			viewHodler.incomegoods_price.setText("￥"+income.get(position).getProduct().getPrice_m().substring(0,income.get(position).getProduct().getPrice_m().indexOf(".")));
			String draw_ = income.get(position).getProduct().getDraw();
			// The return text joins the integer parts of draw and small_draw with "+", e.g. draw
			// "12.50" and small_draw "3.00" give the prefix followed by "12+3".
			String substring = draw_.substring(0, draw_.indexOf("."));
			String small_draw = income.get(position).getProduct().getSmall_draw();
			String small_draw_ = small_draw.substring(0, small_draw.indexOf("."));
			viewHodler.incomegoods_returnprice.setText("返"+substring+"+"+small_draw_);
        }else {
			// The price and return views are cleared, so a recycled row drops its earlier text.
			viewHodler.incomegoods_price.setText("");
			viewHodler.incomegoods_returnprice.setText("");
			Log.e("ERROR","getProduct()返回null!!!");
		}

		// Visibility is set in both branches because a recycled row keeps whatever visibility an
		// earlier position left on it.
		if (isShowFX){
			viewHodler.incomegoods_returnprice.setVisibility(View.GONE);
		}else {
			viewHodler.incomegoods_returnprice.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class ViewHodler{
		ImageView income_item_img;
		TextView incomegoods_title;
		TextView incomegoods_price;
		TextView incomegoods_returnprice;
	}
}
