/*
 * Shows a plain array of strings, one per item_text_name row. Callers such as the province and
 * city picker keep a parallel id array and map a clicked position back through it.
 */
package com.dh.star.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;

/**
 * 文字列表(科室、省、市、医院): 每行显示一个名称
 */
public class AdapterRoom extends BaseAdapter {
    private Context context;
    private String[] names;

    public AdapterRoom(Context context, String[] names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        // names must be non-null; an empty array gives an empty list.
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and only its text is replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_name, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(names[position]);
        return convertView;
    }
}
