/*
 * Binds a list of InvitationToReward records to rows of an invitation-reward list. getView
 * inflates each row once and caches its views in a ViewHolder stored as the row's tag. On every
 * bind it maps the record's level to an icon and a title, then fills the invitee count, the reward
 * with a leading "+", and a date produced by times. getItem and getItemId return fixed
 * placeholders, so callers read data from the list they passed in.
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
import com.dh.star.bean.InvitationToReward;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InvitationToRewardAdapter extends BaseAdapter {


    /**
     * The list is held by reference; later changes to the caller's list appear after the adapter
     * is told its data changed.
     */
    List<InvitationToReward> list;
    LayoutInflater layoutInflater;
    Context context;

    public InvitationToRewardAdapter(List<InvitationToReward> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return (list != null )? list.size():0 ;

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


        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // LayoutInflater.from is static, so this gets an inflater from context no matter what
            // the field holds.
            convertView = layoutInflater.from(context).inflate(R.layout.adapter_intationtorewar_item, null);
            viewHolder.yqjl_item_dj = (ImageView) convertView.findViewById(R.id.yqjl_item_dj);
            viewHolder.yqjl_item_name = (TextView) convertView.findViewById(R.id.yqjl_item_name);
            viewHolder.yqjl_item_peopleshu = (TextView) convertView.findViewById(R.id.yqjl_item_peopleshu);
            viewHolder.yqjl_item_money = (TextView) convertView.findViewById(R.id.yqjl_item_money);
            viewHolder.yqjl_item_time = (TextView) convertView.findViewById(R.id.yqjl_item_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Level 0 and any level outside 0 to 5 get the same plain icon and title; levels 1 to 5
        // each pick their own icon and a "v1" to "v5" title.
        switch (list.get(position).getLevel()) {

            case 0:
                viewHolder.yqjl_item_dj.setImageResource(R.drawable.putong2x);
                viewHolder.yqjl_item_name.setText("馆长");
                break;
            case 1:
                viewHolder.yqjl_item_dj.setImageResource(R.drawable.tongpai2x);
                viewHolder.yqjl_item_name.setText("v1馆长");
                break;
            case 2:
                viewHolder.yqjl_item_dj.setImageResource(R.drawable.jinpai2x);
                viewHolder.yqjl_item_name.setText("v2馆长");
                break;
            case 3:
                viewHolder.yqjl_item_dj.setImageResource(R.drawable.tuandui_pt_icon2x);
                viewHolder.yqjl_item_name.setText("v3馆长");
                break;
            case 4:
                viewHolder.yqjl_item_dj.setImageResource(R.drawable.chaoji2x);
                viewHolder.yqjl_item_name.setText("v4馆长");
                break;
            case 5:
                viewHolder.yqjl_item_dj.setImageResource(R.drawable.zhongji2x);
                viewHolder.yqjl_item_name.setText("v5馆长");
                break;
            default:
                viewHolder.yqjl_item_dj.setImageResource(R.drawable.putong2x);
                viewHolder.yqjl_item_name.setText("馆长");
                break;

        }
        // A count of 3, for example, shows as "3人".
        viewHolder.yqjl_item_peopleshu.setText(list.get(position).getCount()+"人");

        viewHolder.yqjl_item_money.setText("+"+list.get(position).getReward());
        // The timestamp is turned into a string here and parsed back to a number inside times.
        viewHolder.yqjl_item_time.setText(times(list.get(position).getTimestamp()+""));
        return convertView;
    }




    class ViewHolder {

        ImageView yqjl_item_dj;
        TextView yqjl_item_name, yqjl_item_peopleshu, yqjl_item_money, yqjl_item_time;



    }

    /**
     * Reads str1 as whole seconds since the epoch: "86400" becomes 86400000 ms, which prints as
     * 1970-01-02 when the default time zone is UTC. The 1000L factor makes the product a long, so
     * it cannot overflow int. parseInt throws NumberFormatException for non-digits or for values
     * outside int range. A new formatter is built on each call, so no SimpleDateFormat instance is
     * shared between calls.
     */
    public String times(String str1) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        int i = Integer.parseInt(str1);
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }


}
