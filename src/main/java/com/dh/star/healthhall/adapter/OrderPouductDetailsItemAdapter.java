/*
 * Lists the products of one order from OrderDetail's product list, one row per product. getView
 * inflates a row only when no recycled view is offered and keeps the four looked-up views in a
 * holder stored as the view's tag. Each time, it rebinds them to the product at that position, and
 * Glide loads the icon asynchronously.
 */
package com.dh.star.healthhall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.healthhall.bean.OrderDetail;

import java.util.List;

/**
 * 订单详情中的商品: icon, name, quantity and amount paid of each product of the order.
 */
public class OrderPouductDetailsItemAdapter extends BaseAdapter {
    List<OrderDetail.DataBean.InfoBean.ProductBean> list;
    Context context;

    public OrderPouductDetailsItemAdapter(List<OrderDetail.DataBean.InfoBean.ProductBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem and getView are never reached for it.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            holder = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.order_pouduct_details_item, null, false);
            holder.order_details_item_img = (ImageView) convertView.findViewById(R.id.order_details_item_img);
            holder.order_details_item_name = (TextView) convertView.findViewById(R.id.order_details_item_name);
            holder.order_details_item_count = (TextView) convertView.findViewById(R.id.order_details_item_count);
            holder.order_details_item_money = (TextView) convertView.findViewById(R.id.order_details_item_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        OrderDetail.DataBean.InfoBean.ProductBean product = list.get(position);
        // Glide binds the load to this ImageView, so an earlier request on a recycled row is
        // replaced instead of landing on the wrong product.
        Glide.with(context).load(product.getIcon()).into(holder.order_details_item_img);
        holder.order_details_item_name.setText(product.getProductName());
        // count and price are server strings shown as they come: a count of "3" displays 共3件, and
        // a price of "99.00" displays 实付款 ￥99.00.
        holder.order_details_item_count.setText("共" + product.getCount() + "件");
        holder.order_details_item_money.setText("实付款 ￥" + product.getPrice());
        return convertView;
    }

    class ViewHodler {
        private ImageView order_details_item_img;
        private TextView order_details_item_name;
        private TextView order_details_item_count;
        private TextView order_details_item_money;
    }
}
