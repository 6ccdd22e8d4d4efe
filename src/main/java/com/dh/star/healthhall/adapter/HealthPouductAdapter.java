/*
 * Feeds a grid of product categories from two parallel lists, pairing the name and the icon URL at
 * each position. The grid asks getCount for its size, then calls getView for each visible cell,
 * which reuses recycled cell views through a holder kept in the view's tag and has Glide fetch the
 * icon asynchronously.
 */
package com.dh.star.healthhall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dh.star.R;

import java.util.List;

/**
 * 健康馆商品分类格子: cell i shows names[i] under the icon loaded from iconUrls[i].
 */
public class HealthPouductAdapter extends BaseAdapter {
    /**
     * Parallel to iconUrls, which must hold at least as many entries as names, or getView throws
     * for the extra positions.
     */
    List<String> names;
    List<String> iconUrls;
    Context context;

    public HealthPouductAdapter(List<String> names, List<String> iconUrls, Context context) {
        this.names = names;
        this.iconUrls = iconUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null names list shows an empty grid rather than failing.
        return names != null ? names.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            // Inflated only for a new cell; a recycled view already carries its holder in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.health_pouduct_grid_item, null, false);
            viewHodler.health_pouduct_grid_img = (ImageView) convertView.findViewById(R.id.health_pouduct_grid_img);
            viewHodler.health_pouduct_grid_name = (TextView) convertView.findViewById(R.id.health_pouduct_grid_name);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        viewHodler.health_pouduct_grid_name.setText(names.get(position));
        Glide.with(context).load(iconUrls.get(position)).into(viewHodler.health_pouduct_grid_img);
        return convertView;
    }

    class ViewHodler {
        private ImageView health_pouduct_grid_img;
        private TextView health_pouduct_grid_name;
    }
}
