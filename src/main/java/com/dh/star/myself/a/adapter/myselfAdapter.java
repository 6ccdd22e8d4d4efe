/*
 * Builds menu rows from a list of maps, setting each map's "img" value as the row's image resource
 * and its "tv" value as the label. A row's ImageView and TextView are found once when the layout
 * is inflated and then reused from the holder stored in the view's tag.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.R;

import java.util.List;
import java.util.Map;

/**
 * 我的页面菜单: each map holds "img" (a drawable resource id, Integer) and "tv" (the label).
 */
public class myselfAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> list;

    public myselfAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.myself_menu_item, null);
            viewHolder.myself_menu_img = (ImageView) convertView.findViewById(R.id.myself_menu_img);
            viewHolder.myself_menu_tv = (TextView) convertView.findViewById(R.id.myself_menu_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = list.get(position);
        // The value is unboxed: a missing "img" key gives null and throws NullPointerException,
        // and a value of another type throws ClassCastException.
        viewHolder.myself_menu_img.setImageResource((Integer) map.get("img"));
        // A "tv" value that is not a String throws ClassCastException.
        viewHolder.myself_menu_tv.setText((String) map.get("tv"));
        return convertView;
    }

    class ViewHolder {
        ImageView myself_menu_img;
        TextView myself_menu_tv;
    }
}
