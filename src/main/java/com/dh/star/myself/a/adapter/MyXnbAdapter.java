/*
 * Lists a user's point records newest first, each as a title, a signed amount and a date-time. The
 * constructor sorts the given list in place with sortClass, so the caller's list changes order
 * too. getView switches on the record's opttype string to choose the title and the sign, then
 * writes the time through times. The SHARE branch sets its own time and returns early. getItem and
 * getItemId return placeholders.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.bean.MYXNB;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class MyXnbAdapter extends BaseAdapter{
    List<MYXNB> list;
    private Context context;
    private LayoutInflater mLayoutInflater;


    public MyXnbAdapter(Context context, List<MYXNB> list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
        // The list is sorted once here; items added to it later stay where they are put unless it
        // is sorted again.
        sortList();
    }

    private void sortList() {
        sortClass sort = new sortClass();
        Collections.sort(list, sort);
    }

    /**
     * Raw Comparator: both arguments are cast to MYXNB, so the list must hold only MYXNB.
     * Comparing user1 to user0 reverses the natural order, giving newest first. Timestamps are
     * compared as strings, which matches numeric order only when both have the same number of
     * digits; for example, "1600000000" sorts ahead of "1500000000".
     */
    public class sortClass implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            MYXNB user0 = (MYXNB) arg0;
            MYXNB user1 = (MYXNB) arg1;
            return user1.getTimestamp().compareTo(user0.getTimestamp());
        }
    }

    @Override
    public int getCount() {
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
        // The holder is read from the row tag on reuse, so each row looks up its views only once.
        viewHolder viewHolderl;
        if (convertView == null) {
            viewHolderl = new viewHolder();
            convertView = mLayoutInflater.from(context).inflate(R.layout.myxnb_list_item, null);

            viewHolderl.return_xnb = (TextView) convertView.findViewById(R.id.return_xnb);
            viewHolderl.return_xnb_title = (TextView) convertView.findViewById(R.id.return_xnb_title);
            viewHolderl.return_xnb_time = (TextView) convertView.findViewById(R.id.return_xnb_time);
            convertView.setTag(viewHolderl);
        } else {
            viewHolderl = (viewHolder) convertView.getTag();
        }

        // Switching on a String needs opttype to be non-null, otherwise it throws
        // NullPointerException; each case matches exactly and is case-sensitive.
        switch (list.get(position).getOpttype()){
            case "xnyx_daily_sign_point":
                viewHolderl.return_xnb_title.setText("日签分享");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint()+"");
                break;
            case "REG":
                viewHolderl.return_xnb_title.setText("首次注册");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                break;
            // DISCOUNT is the only type shown with a minus sign; every other named type shows a
            // plus.
            case "DISCOUNT":
                viewHolderl.return_xnb_title.setText("折扣抵扣");
                viewHolderl.return_xnb.setText("-"+list.get(position).getPoint());
                break;
            case "BUY":
                viewHolderl.return_xnb_title.setText("购买赠送");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                break;
            case "SHARE":
                viewHolderl.return_xnb_title.setText("分享优品");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());

                // The inner switch tests the constant "SCAN", which equals none of "10", "30" or
                // "60". So the default branch runs: it writes the time and returns, keeping the
                // SHARE title and amount set above. Every branch returns, so control never falls
                // into the SCAN case.
                switch ("SCAN") {
                    case "10":
                        viewHolderl.return_xnb_title.setText("推荐优品被访问10次");
                        viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                        viewHolderl.return_xnb_time.setText(times(list.get(position).getTimestamp()));
                        return convertView;
                    case "30":
                        viewHolderl.return_xnb_title.setText("推荐优品被访问30次");
                        viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                        viewHolderl.return_xnb_time.setText(times(list.get(position).getTimestamp()));
                        return convertView;
                    case "60":
                        viewHolderl.return_xnb_title.setText("推荐优品被访问60次");
                        viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                        viewHolderl.return_xnb_time.setText(times(list.get(position).getTimestamp()));
                        return convertView;
                    default:
                        viewHolderl.return_xnb_time.setText(times(list.get(position).getTimestamp()));
                        return convertView;
                }
            case "SCAN":
                viewHolderl.return_xnb_title.setText("浏览奖励");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                break;
            case "FIRADD":
                viewHolderl.return_xnb_title.setText("首次上架商品");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                break;
            case "FIRORDER":
                viewHolderl.return_xnb_title.setText("首次购买产品");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                break;
            case "ORDER":
                viewHolderl.return_xnb_title.setText("首次成单");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                break;
            case "BONUS":
                viewHolderl.return_xnb_title.setText("业绩满2000元");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                break;
            case "INVITE":
                viewHolderl.return_xnb_title.setText("邀请成功");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                break;
            case "INVITED":
                viewHolderl.return_xnb_title.setText("被邀请成功");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                break;
            case "UPDATE":
                viewHolderl.return_xnb_title.setText("升级为销售专员");
                viewHolderl.return_xnb.setText("+"+list.get(position).getPoint());
                break;
            // Unknown types blank the title and amount, which clears text left in a reused row,
            // but they still show the time below.
            default:
                viewHolderl.return_xnb_title.setText("");
                viewHolderl.return_xnb.setText("");
                break;
        }
        // Every branch that breaks out of the switch ends here, so each of those rows gets its
        // time written.
        viewHolderl.return_xnb_time.setText(times(list.get(position).getTimestamp()));
        return convertView;
    }

    public class viewHolder{
        TextView return_xnb_title;
        TextView return_xnb;
        TextView return_xnb_time;
    }

    /**
     * Same seconds-to-milliseconds conversion as in the other adapters, with a 24-hour time added:
     * "86400" gives "1970-01-02 00:00:00" under a UTC default time zone.
     */
    public String times(String str1) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int i = Integer.parseInt(str1);
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }
}
