/*
 * Shows gifts from two parallel lists: names alone sets the row count and the item, and row i
 * pairs names[i] with nums[i]. nums must be at least as long as names, or binding a later row
 * throws IndexOutOfBoundsException.
 */
package com.dh.star.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;

import java.util.List;

/**
 * 赠品列表: row i shows names[i] and "x" + nums[i].
 */
public class GiftsListAdapter extends BaseAdapter {

    private List<String> names;
    private List<String> nums;
    private Context context;

    public GiftsListAdapter(List<String> names, List<String> nums, Context context) {
        this.names = names;
        this.nums = nums;
        this.context = context;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the gift's name only; its count is not part of it.
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gifts_list_item, null);
            viewHolder.gifts_list_name = (TextView) convertView.findViewById(R.id.gifts_list_name);
            viewHolder.gifts_list_num = (TextView) convertView.findViewById(R.id.gifts_list_num);
            convertView.setTag(viewHolder);
        } else {
            // The local variable has the same name as the holder class, so the type must be
            // qualified with GiftsListAdapter here.
            viewHolder = (GiftsListAdapter.viewHolder) convertView.getTag();
        }
        viewHolder.gifts_list_name.setText(names.get(position));
        // A count of "2" shows as "x2".
        viewHolder.gifts_list_num.setText("x" + nums.get(position));
        return convertView;
    }

    class viewHolder {
        TextView gifts_list_name;
        TextView gifts_list_num;
    }
}
