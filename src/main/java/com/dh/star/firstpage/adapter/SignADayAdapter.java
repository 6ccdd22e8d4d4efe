/*
 * Builds sign-in rows, one per article in a PageData.DataBean. Each row pairs the article's image
 * and publish date with the share count at the same index in the count list. A separately supplied
 * DailySignUser adds the same name, mobile number and QR code image to every row. notifyDataBean
 * and updateDailySignUsers replace their data and call notifyDataSetChanged, so the list redraws
 * with the new values. The article and count lists are read together by position, so they are
 * expected to line up index for index.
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
import com.dh.star.bean.sign.DailySignUser;
import com.dh.star.bean.sign.PageData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 签到
 */
public class SignADayAdapter extends BaseAdapter {

    Context context;
    private List<PageData.DataBean.ArticlesBean> articles;
    private List<PageData.DataBean.CountBean> counts;
    private DailySignUser dailySignUser;
    /**
     * data must be non-null here, since both lists are read from it at once. dailySignUser stays
     * null until updateDailySignUsers is called, and until then the user fields keep the layout's
     * defaults.
     */
    public SignADayAdapter(PageData.DataBean data,Context context) {
        this.context = context;
        this.articles = data.getArticles();
        this.counts = data.getCount();
    }

    /**
     * A null argument is ignored, leaving the current lists and the display unchanged.
     */
    public void notifyDataBean(PageData.DataBean data) {
        if (data != null) {
            this.articles = data.getArticles();
            this.counts = data.getCount();
            notifyDataSetChanged();
        }
    }
    public void updateDailySignUsers(DailySignUser dailySignUser) {
        this.dailySignUser=dailySignUser;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count follows the article list alone.
        return articles != null ? articles.size() : 0;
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
        ViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.signaday_item, null);
            viewHodler.sigday_img_item = (ImageView) convertView.findViewById(R.id.sigday_img_item);
            viewHodler.sigday_ewm_img_item = (ImageView) convertView.findViewById(R.id.sigday_ewm_img_item);
            viewHodler.sigday_name_item = (TextView) convertView.findViewById(R.id.sigday_name_item);
            viewHodler.sigday_phonie_item = (TextView) convertView.findViewById(R.id.sigday_phonie_item);
            viewHodler.sigday_time_item = (TextView) convertView.findViewById(R.id.sigday_time_item);
            viewHodler.sigday_Quantity_item = (TextView) convertView.findViewById(R.id.sigday_Quantity_item);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // Article fields are bound only when both lists are non-empty, so otherwise a reused row
        // keeps its earlier text.
        if (articles != null && !articles.isEmpty()) {
            if (counts != null && !counts.isEmpty()) {
                viewHodler.sigday_img_item.setDrawingCacheEnabled(false);
                Glide.with(context).load(articles.get(position).getImageUrl()).into(viewHodler.sigday_img_item);
                viewHodler.sigday_time_item.setText(times(articles.get(position).getPublishTime()));
                // e.g. a count of 5 gives "5" followed by the share suffix.
                viewHodler.sigday_Quantity_item.setText(counts.get(position).getCount() + "次分享");
            }
        }
        // A user that is still null leaves the name, phone and QR views untouched.
        if (dailySignUser != null) {
            viewHodler.sigday_name_item.setText(dailySignUser.getSignName());
            viewHodler.sigday_phonie_item.setText(dailySignUser.getMobile());
            Glide.with(context).load(dailySignUser.getQrcode()).into(viewHodler.sigday_ewm_img_item);
        }
        return convertView;
    }

    public class ViewHodler {
        private ImageView sigday_img_item;
        private ImageView sigday_ewm_img_item;
        private TextView sigday_name_item;
        private TextView sigday_phonie_item;
        private TextView sigday_time_item;
        private TextView sigday_Quantity_item;
    }

    /**
     * Formats epoch milliseconds as year.month.day in the device's default time zone, e.g. 0 gives
     * "1970.01.01" when that zone is UTC. A new formatter is built on each call.
     */
    public String times(long myItme) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        String times = sdr.format(new Date(myItme));
        return times;
    }
}
