/*
 * Lists common-problem articles from a data bean. Each row loads the author's avatar with Glide
 * and shows the nickname, a dotted publish date, the title, a replier label and a description. The
 * adapter is the single View.OnClickListener for all rows: it reads the row position from the view
 * tag and forwards it to the registered OnItemClickListener.
 */
package com.dh.star.firstpage.activity.getanassistant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.assistant.CommonProblem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommonProblemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<CommonProblem.DataBean.ArticlesBean> list;
    private List<CommonProblem.DataBean.CountBean> count;
    private Context context;

    /**
     * The article and count lists are read from the bean once, and the context is kept so Glide
     * loads can be tied to it during binding.
     */
    public CommonProblemAdapter(CommonProblem.DataBean dataBean, Context context) {
        this.list = dataBean.getArticles();
        this.count=dataBean.getCount();
        this.context=context;
    }


    public interface OnItemClickListener {
        void OnItemClick(View view, int postion);
    }

    private OnItemClickListener monItemClickListener = null;

    @Override
    public void onClick(View v) {
        // Does nothing until setOnItemClickListener has been called.
        if (monItemClickListener != null) {
            monItemClickListener.OnItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commonproblem_item, parent, false);
        // Every inflated row routes its clicks to this adapter, and onClick recovers the row from
        // the tag set during binding.
        view.setOnClickListener(this);
        return new ViewHlodle(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHlodle) {
            // The avatar URL, nickname and replier name come from the article's nested commonjson
            // object, while the title, description and publish time are read from the article
            // itself; the replier text is prefixed with a fixed label.
            Glide.with(context).load(list.get(position).getCommonjson().getAvatarUrl()).into(((ViewHlodle) holder).common_Avatar_item);
            ((ViewHlodle) holder).common_name_item.setText(list.get(position).getCommonjson().getNickeName());
            ((ViewHlodle) holder).common_time_item.setText(times(list.get(position).getPublishTime()));
            ((ViewHlodle) holder).common_titile_item.setText(list.get(position).getTitle());
            ((ViewHlodle) holder).common_Replies_name.setText("回复者："+list.get(position).getCommonjson().getNswer());
            ((ViewHlodle) holder).common_Replies_content.setText(list.get(position).getTitleDescribe());
        }

        // Stored after binding so the shared onClick can tell which row was tapped by casting the
        // tag back to Integer.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null article list yields zero rows.
        return list != null ? list.size() : 0;
    }
    /**
     * Formats a millisecond timestamp with the pattern yyyy.MM.dd in the device's default time
     * zone and locale, giving a four-digit year and two-digit month and day joined by dots, so the
     * fifth day of the third month ends in ".03.05". A new formatter is built on each call, so
     * nothing is shared between binds.
     */
    public String times(long time) {

        SimpleDateFormat sim = new SimpleDateFormat("yyyy.MM.dd");
        String date = sim.format(new Date(time));

        return date;
    }
    /**
     * Holds the six row views, looked up once per inflated row so that binding does not repeat
     * findViewById.
     */
    public static class ViewHlodle extends RecyclerView.ViewHolder {
        private ImageView common_Avatar_item;
        private TextView common_name_item;
        private TextView common_time_item;
        private TextView common_titile_item;
        private TextView common_Replies_name;
        private TextView common_Replies_content;

        public ViewHlodle(View view) {
            super(view);

            common_Avatar_item = (ImageView) view.findViewById(R.id.common_Avatar_item);
            common_name_item = (TextView) view.findViewById(R.id.common_name_item);
            common_time_item = (TextView) view.findViewById(R.id.common_time_item);
            common_titile_item = (TextView) view.findViewById(R.id.common_titile_item);
            common_Replies_name = (TextView) view.findViewById(R.id.common_Replies_name);
            common_Replies_content = (TextView) view.findViewById(R.id.common_Replies_content);
        }
    }
}
