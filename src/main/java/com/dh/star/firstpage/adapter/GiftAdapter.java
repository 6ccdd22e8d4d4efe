/*
 * Shows gift products in a grid, each with an image, name, sale price, original price and points,
 * and a cart icon. Tapping the icon passes the row position to the Add2CartListener registered
 * through setOnAdd2CartListener. Row views are cached in a ViewHolder kept in the view's tag.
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

/**
 * 礼物列表
 */

public class GiftAdapter extends BaseAdapter {
    Context context;
    List<SimpleProduct> list;
    /**
     * Read only when a cart icon is tapped, so setOnAdd2CartListener must be called before any
     * tap.
     */
    private Add2CartListener mListener;

    public GiftAdapter(List<SimpleProduct> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gift_grid_item, null);
            viewHolder.gift_img = (ImageView) convertView.findViewById(R.id.gift_img);
            viewHolder.gift_piopice_s = (TextView) convertView.findViewById(R.id.gift_piopice_s);
            viewHolder.gift_piopice_o = (TextView) convertView.findViewById(R.id.gift_piopice_o);
            viewHolder.gift_point = (TextView) convertView.findViewById(R.id.gift_point);
            viewHolder.gift_title = (TextView) convertView.findViewById(R.id.gift_title);
            viewHolder.gift_gwc = (ImageView) convertView.findViewById(R.id.gift_gwc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context)
                .load(list.get(position).getIcon())
                .into(viewHolder.gift_img);
        viewHolder.gift_title.setText("" + list.get(position).getName());
        // The sale price is cut at the first dot and followed by "+", e.g. "99.00" becomes "￥99+".
        viewHolder.gift_piopice_s
                .setText("￥" + list.get(position).getPriceS().substring(0,list.get(position).getPriceS().indexOf(".")) + "+");
        // The original price is cut the same way but with no suffix, e.g. "129.50" becomes "￥129".
        viewHolder.gift_piopice_o
                .setText("￥" + list.get(position).getPriceO().substring(0,list.get(position).getPriceO().indexOf(".")));
        // The point value is followed by the unit label text.
        viewHolder.gift_point.setText(list.get(position).getPoint() + "星宁币");
        viewHolder.gift_gwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, so the listener must look the product up in its own
                // copy of the list.
                mListener.CallBack(position);
            }
        });
        return convertView;
    }

    public void setOnAdd2CartListener(Add2CartListener listener) {
        mListener = listener;
    }

    public interface Add2CartListener {
        void CallBack(int position);
    }

    class ViewHolder {
        ImageView gift_img, gift_gwc;
        TextView gift_piopice_s, gift_piopice_o, gift_point, gift_title;
    }
}
