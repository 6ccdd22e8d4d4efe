/*
 * Binds today's recommended items into list rows, showing each entry's name, price, point value
 * and image, which Glide loads from its URL. Row views are cached in a viewHolder stored in the
 * view's tag, so lookups happen only when a row is first inflated.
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
import com.dh.star.firstpage.bean.TMBean;

import java.util.List;

/**
 * 今日推荐页面
 */
public class HomeRecycleAdapter extends BaseAdapter {
    private Context context;
    private List<TMBean.DataEntity.InfoEntity> list;
    private LayoutInflater mLayoutInflater;

    public HomeRecycleAdapter(Context context, List<TMBean.DataEntity.InfoEntity> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        viewHolder von = null;
        if (view == null) {
            von = new viewHolder();
            // attachToRoot is false because the list adds the returned row to its parent itself.
            view = LayoutInflater.from(context).inflate(R.layout.home_item_todaysupply, null, false);
            von.jrtm_img = (ImageView) view.findViewById(R.id.jrtm_img);
            von.jrtm_title = (TextView) view.findViewById(R.id.jrtm_title);
            von.jrtm_jiage = (TextView) view.findViewById(R.id.jrtm_jiage);
            von.jrtg_rmb = (TextView) view.findViewById(R.id.jrtg_rmb);
            von.jrtg_xnb = (TextView) view.findViewById(R.id.jrtg_xnb);
            von.jrtm_yh = (TextView) view.findViewById(R.id.jrtm_yh);
            view.setTag(von);
        } else {
            von = (viewHolder) view.getTag();
        }

        // Concatenating with "" turns each value into text, e.g. a price of 12.5 shows as "12.5".
        von.jrtm_title.setText(""+list.get(i).getName());
        von.jrtm_jiage.setText(""+list.get(i).getPrice());
        von.jrtm_yh.setText(""+list.get(i).getPoint());

        // Each load replaces any pending load on the recycled ImageView.
        Glide.with(context)
                .load(list.get(i).getUrl())
                .into(von.jrtm_img);

        return view;
    }

    class viewHolder {
        ImageView jrtm_img;
        TextView jrtm_title, jrtg_rmb, jrtg_xnb, jrtm_yh, jrtm_jiage;
    }

}
