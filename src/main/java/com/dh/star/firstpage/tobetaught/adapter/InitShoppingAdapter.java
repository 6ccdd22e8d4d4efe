/*
 * Shows the product lines of one order in a list: each row, inflated from init_shopping_item,
 * shows the name, the price after a yen sign and the number after an x. Rows are recycled, but the
 * three text views are looked up by id on every call.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.firstpage.tobetaught.bean.IntoAsing;

import java.util.List;

/**
 * 获单商品适配器: the product lines of one order (name, price, number).
 */
public class InitShoppingAdapter extends BaseAdapter {
    private Context context;
    private List<IntoAsing.Pouduct> list;

    public InitShoppingAdapter(Context context, List<IntoAsing.Pouduct> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is asked for.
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
        if (convertView == null) {
            // Passing the parent with false applies the row's layout params without attaching it,
            // since the list view attaches rows itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.init_shopping_item, parent, false);
        }
        // E.g. price "128.00" and number 2 show as "￥128.00" and "x2".
        IntoAsing.Pouduct pouduct = list.get(position);
        ((TextView) convertView.findViewById(R.id.init_shopping_name)).setText(pouduct.getProductName());
        ((TextView) convertView.findViewById(R.id.init_shopping_price)).setText("￥" + pouduct.getPrice());
        ((TextView) convertView.findViewById(R.id.init_shopping_number)).setText("x" + pouduct.getNumber());
        return convertView;
    }
}
