/*
 * Builds list rows only for articles whose banner image is non-empty: the constructor filters the
 * incoming list once, and getView loads each kept banner with Glide and shows one shared label
 * text, set through setString, on every row except the first. Row views are reused through a
 * ViewHolder kept in the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.dh.star.firstpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.Article;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动区adapter
 */

public class ActivityAreaAdapter extends BaseAdapter {
    Context context;
    ViewHolder viewHolder;
    String[] title;
    String string;
    List<Article> activityarea;
    List<String[]> title_list;

    /**
     * The filtering happens here and only here, so later changes to the caller's list never reach
     * this adapter.
     */
    public ActivityAreaAdapter(List<Article> activityarea, Context context) {
        this.context = context;
        title_list = new ArrayList<String[]>();
        filterArticles(activityarea);
    }

    /**
     * getView reads this text each time it binds a row, so rows already on screen show the new
     * text only after the list redraws them.
     */
    public void setString(String string) {
        this.string = string;
    }

    /**
     * Builds a new list and keeps the original order. For example, banners "a.jpg", "" and "b.jpg"
     * leave two rows, and "b.jpg" becomes position 1.
     */
    private void filterArticles(List<Article> articles) {
        activityarea = new ArrayList<Article>();
        for (Article article : articles) {
            if (!article.getArticleBanner().equals("")) {
                activityarea.add(article);
            }
        }
    }

    @Override
    public int getCount() {
        // The count is the size of the filtered list, so articles with an empty banner never
        // produce a row.
        return activityarea.size() != 0 ? activityarea.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row, so the views are looked up once and cached in the
        // tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activityarea_item, null);
            viewHolder.hd_ty_tv = (TextView) convertView.findViewById(R.id.hd_ty_tv);
            viewHolder.huodong_img = (ImageView) convertView.findViewById(R.id.huodong_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception thrown while binding is caught and ignored, and the view is still returned
        // so the list can lay it out.
        try {
            final Article article = activityarea.get(position);
            Glide.with(context).load(article.getArticleBanner()).into(viewHolder.huodong_img);

            // Visibility is set in both branches because a recycled view may carry the other
            // state. Position 0 hides the label, and every later row shows it.
            if (position == 0) {
                viewHolder.hd_ty_tv.setVisibility(View.GONE);

            } else {
                viewHolder.hd_ty_tv.setVisibility(View.VISIBLE);
            }
            viewHolder.hd_ty_tv.setText(string);
        } catch (Exception ignored) {
        }

        return convertView;
    }

    class ViewHolder {
        TextView hd_ty_tv;
        ImageView huodong_img;
        TextView hd_name_tv, hd_title_tv, hd_cotent_tv;
        RelativeLayout area_bg;
        TextView area_title_tip, area_title_content;
        LinearLayout area_title;
    }
}
