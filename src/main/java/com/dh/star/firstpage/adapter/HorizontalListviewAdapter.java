/*
 * Shows a list of strings, one plain TextView per item holding the string.
 */
package com.dh.star.firstpage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 横向列表：每项显示一段文字。
 */
public class HorizontalListviewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public HorizontalListviewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem or getView for a
        // position.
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
        // A recycled view is reused only if it is a TextView; otherwise a new one with default
        // styling is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setText(list.get(position));
        return textView;
    }
}
