/*
 * Shows the job list as rows of job names. getView inflates a row only when no recycled view is
 * given; otherwise it reuses the holder kept in the view's tag.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.login.bean.JobInfoBean;

import java.util.List;

/**
 * 职业列表: one row per job, showing its name.
 */
public class CareerfAdapter extends BaseAdapter {

    private List<JobInfoBean.DataEntity.JobsEntity> list;
    private Context context;

    public CareerfAdapter(List<JobInfoBean.DataEntity.JobsEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the JobsEntity itself, so a click handler can read the chosen job's id and name
        // from it.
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
            // Inflated without a parent, so the layout_ attributes on the row's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.careerf_list_item, null);
            viewHolder.careerf_item_name = (TextView) convertView.findViewById(R.id.careerf_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.careerf_item_name.setText(list.get(position).getJob());
        return convertView;
    }

    class ViewHolder {
        TextView careerf_item_name;
    }
}
