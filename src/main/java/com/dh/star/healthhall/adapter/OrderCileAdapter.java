/*
 * Lists the products of one order as the nested list inside an order row. Type "self" reads the
 * self product list, and every other type reads the user product list, so the caller fills the
 * matching list and passes null for the other. Each row loads the product icon with Glide and
 * shows the name, a "共n件" item count and a "实付款 ￥" price.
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
import com.dh.star.healthhall.bean.OrderManger;

import java.util.List;

public class OrderCileAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount and getView call equals on it.
     */
    String type;
    Context context;
    List<OrderManger.DataBean.InfoBean.SelfBean.ProductBean> listSelf;
    List<OrderManger.DataBean.InfoBean.UserBean.ProductBeanX> listUser;


    public OrderCileAdapter(List<OrderManger.DataBean.InfoBean.SelfBean.ProductBean> list, List<OrderManger.DataBean.InfoBean.UserBean.ProductBeanX> listUser, Context context, String type) {
        this.type = type;
        this.listSelf = list;
        this.listUser = listUser;
        this.context = context;

    }

    @Override
    public int getCount() {
        // A null list for the chosen type gives zero rows. For example, type "user" with three
        // products gives three rows, and the self list is ignored.
        int count = 0;
        if (type.equals("self")) {
            if (listSelf != null) {
                count = listSelf.size();
            }
        } else {
            if (listUser != null) {

                count = listUser.size();
            }
        }
        return count;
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
        ViewHodler ymholder;
        if (convertView == null) {
            ymholder = new ViewHodler();
            // The holder is cached in the tag so a recycled row reuses its looked-up views.
            convertView = LayoutInflater.from(context).inflate(R.layout.order_pouduct_item, null, false);
            ymholder.order_pouduct_imgs = (ImageView) convertView.findViewById(R.id.order_pouduct_imgs);
            ymholder.order_pouduct_name = (TextView) convertView.findViewById(R.id.order_pouduct_name);
            ymholder.order_pouduct_comuns = (TextView) convertView.findViewById(R.id.order_pouduct_comuns);
            ymholder.order_pouduct_money = (TextView) convertView.findViewById(R.id.order_pouduct_money);
            convertView.setTag(ymholder);
        } else {
            ymholder = (ViewHodler) convertView.getTag();
        }

        // This uses the same branch rule as getCount, so every position below the count indexes
        // the list that was counted.
        if (type.equals("self")) {
            Glide.with(context).load(listSelf.get(position).getIcon()).into(ymholder.order_pouduct_imgs);
            ymholder.order_pouduct_name.setText(listSelf.get(position).getProductName());
            // The count is joined into the text, e.g. a count of 2 shows "共2件".
            ymholder.order_pouduct_comuns.setText("共" + listSelf.get(position).getCount() + "件");
            ymholder.order_pouduct_money.setText("实付款 ￥" + listSelf.get(position).getPrice());
        } else {
            Glide.with(context).load(listUser.get(position).getIcon()).into(ymholder.order_pouduct_imgs);
            ymholder.order_pouduct_name.setText(listUser.get(position).getProductName());
            ymholder.order_pouduct_comuns.setText("共" + listUser.get(position).getCount() + "件");
            ymholder.order_pouduct_money.setText("实付款 ￥" + listUser.get(position).getPrice());

        }


        return convertView;
    }

    class ViewHodler {
        private ImageView order_pouduct_imgs;
        private TextView order_pouduct_name;
        private TextView order_pouduct_comuns;
        private TextView order_pouduct_money;
    }
}
