/*
 * Backs a ListView with a list of GetAreaList entries. It inflates item_text_name only when no
 * recycled row is given and writes each entry's getName() into it; the row id is just the
 * position.
 */
package com.dh.star.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.Entity.GetAreaList;
import com.dh.star.R;

import java.util.List;

/**
 * 地区列表: 每行显示地区名
 */
public class AdapterArea extends BaseAdapter {
    private Context context;
    private List<GetAreaList> list;

    public AdapterArea(Context context, List<GetAreaList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // A row view handed back for reuse is rebound rather than inflated again. The list must be
        // non-null, because getCount reads its size.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_name, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getName());
        return convertView;
    }
}
