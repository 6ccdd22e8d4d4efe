package com.dh.star.myself.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.bean.City;

import java.util.List;

/**
 * 城市列表, sorted by sort letter: the first city of each letter shows the letter above its
 * name.
 */
public class CitySortAdapter extends BaseAdapter {

    private Context context;
    private List<City> list;

    public CitySortAdapter(Context context, List<City> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_list_item, null);
            viewHolder.sort_catalog = (TextView) convertView.findViewById(R.id.sort_catalog);
            viewHolder.sort_title = (TextView) convertView.findViewById(R.id.sort_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        City city = list.get(position);
        String letter = city.getSortLetters();
        if (position == 0 || !letter.equals(list.get(position - 1).getSortLetters())) {
            viewHolder.sort_catalog.setVisibility(View.VISIBLE);
            viewHolder.sort_catalog.setText(letter);
        } else {
            viewHolder.sort_catalog.setVisibility(View.GONE);
        }
        viewHolder.sort_title.setText(city.getName());
        return convertView;
    }

    class ViewHolder {
        TextView sort_catalog;
        TextView sort_title;
    }
}
