/*
 * Shows one row per InviteInfo with name, mobile and join date. It inflates lnvitefriends_item
 * only when no recycled view is offered, and otherwise reuses the TextViews cached in the view's
 * tag. Dates come from times, which turns the info's timestamp in seconds into a day string.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.bean.InviteInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我邀请的好友: name, mobile and the day each invited friend joined.
 */
public class lnviteFriendsAdapter extends BaseAdapter {

    private List<InviteInfo> list;
    private Context context;

    public lnviteFriendsAdapter(List<InviteInfo> list, Context context) {
        this.list = list;
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.lnvitefriends_item, null);
            viewHolder.yqhy_item_name = (TextView) convertView.findViewById(R.id.yqhy_item_name);
            viewHolder.yqhy_item_phone = (TextView) convertView.findViewById(R.id.yqhy_item_phone);
            viewHolder.yqhy_item_time = (TextView) convertView.findViewById(R.id.yqhy_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InviteInfo inviteInfo = list.get(position);
        viewHolder.yqhy_item_name.setText(inviteInfo.getName());
        viewHolder.yqhy_item_phone.setText(inviteInfo.getMobile());
        viewHolder.yqhy_item_time.setText(times(inviteInfo.getTimestamp()));
        return convertView;
    }

    class ViewHolder {
        TextView yqhy_item_name, yqhy_item_phone, yqhy_item_time;
    }

    /**
     * Seconds since the epoch as yyyy-MM-dd.
     */
    private String times(int seconds) {
        // SimpleDateFormat is not thread-safe, so each call builds its own; it formats in the
        // device's default time zone.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        // 1000L makes the product a long: an int timestamp of 1500000000 times 1000 would overflow
        // int, while 86400 seconds gives 86400000 ms, one day after the epoch in UTC.
        return sdr.format(new Date(seconds * 1000L));
    }
}
