/*
 * Lists cart items read-only, binding each Cart's name, description, price, quantity and icon into
 * listofgood_item_layout rows, with convertView reuse and a view holder.
 */
package com.dh.star.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.Cart;

import java.util.List;

public class ListofGoodtAdapter extends BaseAdapter {

    private  Context context;
    private  List<Cart> cartList;

    public ListofGoodtAdapter(Context context, List<Cart> cartList) {
        this.context = context;
        this.cartList = cartList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
        return cartList == null ? 0 : cartList.size();
    }

    @Override
    public Object getItem(int position) {
        return cartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Cart cart = cartList.get(position) ;
        viewHolder viewHolder;
        if(convertView == null){
            viewHolder =new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listofgood_item_layout,null);
            viewHolder.shopping_title_tu1 = (TextView) convertView.findViewById(R.id.listgood_item_title);
            viewHolder.shopping_item_ms = (TextView) convertView.findViewById(R.id.shopping_item_ms);
            viewHolder.shopping_item_jiage = (TextView) convertView.findViewById(R.id.shopping_item_jiage);
            viewHolder.shopping_item_jianshu = (TextView) convertView.findViewById(R.id.shopping_item_jianshu);
            viewHolder.shopping_item_zhaopian = (ImageView) convertView.findViewById(R.id.shopping_item_zhaopian);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ListofGoodtAdapter.viewHolder) convertView.getTag();
        }
        viewHolder.shopping_title_tu1.setText(cart.getProduct_name());
        viewHolder.shopping_item_ms.setText(cart.getDesc());
        // The last three characters of price_s are cut off, so "128.00" is shown as "￥128". A
        // price shorter than three characters makes substring throw.
        viewHolder.shopping_item_jiage.setText("￥"+cartList.get(position).getPrice_s().substring(0,cartList.get(position).getPrice_s().length() - 3));
        viewHolder.shopping_item_jianshu.setText("x"+cart.getNumber());
        // Glide loads the icon asynchronously into the reused ImageView on every bind.
        Glide.with(context).load(cart.getIconurl()).into(viewHolder.shopping_item_zhaopian);
        return convertView;
    }
    class viewHolder{
       TextView shopping_title_tu1 ;
        TextView shopping_item_ms ;
        TextView shopping_item_jiage ;
        TextView shopping_item_jianshu ;
        ImageView shopping_item_zhaopian ;
    }
}
