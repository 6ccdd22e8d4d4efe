/*
 * Feeds a ListView from a list of string maps. It inflates item_contact_row only when no recycled
 * row is given and fills the row's name and phone fields by map key.
 */
package com.dh.star.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;

import java.util.List;
import java.util.Map;

/**
 * 常用联系人列表: 每项为 {"name": 姓名, "phone": 电话}; 列表为 null 时没有行
 */
public class AdapterContact extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> list;

    public AdapterContact(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is accepted and yields zero rows, so getItem and getView are then never
        // called.
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_row, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
        // Map.get returns null for a missing key, so a map without "name" or "phone" passes null
        // to setText.
        tv_name.setText(list.get(position).get("name"));
        tv_phone.setText(list.get(position).get("phone"));
        return convertView;
    }
}
