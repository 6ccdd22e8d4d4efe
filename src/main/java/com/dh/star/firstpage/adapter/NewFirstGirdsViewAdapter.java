/*
 * Fills a grid with articles, one cell per article showing its icon, loaded by Glide, and its
 * title. Each cell is inflated from new_first_girds_item once; a holder kept as the view's tag
 * caches its image and title views, so recycled cells skip the lookups.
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
import com.dh.star.bean.Article;

import java.util.List;

/**
 * 首页导航格子: one cell per article, showing its icon and title.
 */
public class NewFirstGirdsViewAdapter extends BaseAdapter {
    List<Article> articles;
    Context context;

    public NewFirstGirdsViewAdapter(List<Article> articles, Context context) {
        this.articles = articles;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cell is asked for.
        return articles != null ? articles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not an article id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        // The recycled branch assumes every view passed back was built by the inflate branch, so
        // its tag is a holder.
        if (convertView == null) {
            viewHodler = new ViewHodler();
            // Inflating with a null root drops the layout_* attributes of the item's root, so the
            // grid's own layout params are used.
            convertView = LayoutInflater.from(context).inflate(R.layout.new_first_girds_item, null);
            viewHodler.new_first_girds_img = (ImageView) convertView.findViewById(R.id.new_first_girds_img);
            viewHodler.new_first_girds_title = (TextView) convertView.findViewById(R.id.new_first_girds_title);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        Article article = articles.get(position);
        // Glide ties the load to the ImageView, so a recycled cell's earlier icon request is
        // replaced instead of landing in the wrong cell.
        Glide.with(context).load(article.getArticleIcon()).into(viewHodler.new_first_girds_img);
        viewHodler.new_first_girds_title.setText(article.getArticleTitle());
        return convertView;
    }

    /**
     * Caches the two child views of one cell.
     */
    class ViewHodler {
        ImageView new_first_girds_img;
        TextView new_first_girds_title;
    }
}
