/*
 * Order-row adapter that takes the self and user order lists from the info object but binds no
 * data from them. It always reports six rows, and each getView only inflates or reuses the order
 * row layout and caches its four text views in the holder.
 */
package com.dh.star.healthhall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.healthhall.bean.OrderManger;

import java.util.List;

public class HeldthselfOrderAdapter extends BaseAdapter {
    private List<OrderManger.DataBean.InfoBean.SelfBean> selflist;
    private List<OrderManger.DataBean.InfoBean.UserBean> userlist;
    private Context context;

    /**
     * The data bean and its info must be non-null, or the constructor throws before the adapter
     * exists.
     */
    public HeldthselfOrderAdapter(OrderManger.DataBean infoBean, Context context) {
        this.selflist = infoBean.getInfo().getSelf();
        this.userlist = infoBean.getInfo().getUser();
        this.context=context;
    }

    @Override
    public int getCount() {
        // The row count is fixed at six and does not depend on either list's size.
        return 6;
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
        ViewHodler ymholder;
        // The holder is made once per inflated row and found again through the tag when a row is
        // recycled.
        if (convertView == null) {
            ymholder = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.hedlth_order_mager_item, null, false);
            ymholder.hedlth_order_time = (TextView) convertView.findViewById(R.id.hedlth_order_time);
            ymholder.hedlth_order_pay = (TextView) convertView.findViewById(R.id.hedlth_order_pay);
            ymholder.hedlth__order_money = (TextView) convertView.findViewById(R.id.hedlth__order_money);
            ymholder.toview_order = (TextView) convertView.findViewById(R.id.toview_order);
            convertView.setTag(ymholder);
        }else {
            ymholder=(ViewHodler)convertView.getTag();
        }


        return convertView;
    }


    class ViewHodler {
        private TextView hedlth_order_time;
        private TextView hedlth_order_pay;
        private TextView hedlth__order_money;
        private TextView toview_order;


    }

}
