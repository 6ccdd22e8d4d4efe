/*
 * Shows a list of orders of one kind, chosen by type "self" or "user". Each row has a paid state,
 * an amount, a formatted time, a nested product list and a button that opens the order details.
 * getCount and getView branch on the same type string, so both read the same list. Each bind
 * builds a fresh OrderCileAdapter for that order's products, passing null for the list of the
 * other kind. The times helper turns the seconds timestamp into the date text.
 */
package com.dh.star.healthhall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.common.view.MyListView;
import com.dh.star.healthhall.activity.OrderDetailsActivity;
import com.dh.star.healthhall.bean.OrderManger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HeldthuserOrderAdapter extends BaseAdapter {
    private List<OrderManger.DataBean.InfoBean.SelfBean> selflist;
    private List<OrderManger.DataBean.InfoBean.UserBean> userlist;
    /**
     * These two fields hold only the product list of the row bound most recently; every getView
     * overwrites them.
     */
    List<OrderManger.DataBean.InfoBean.SelfBean.ProductBean> pouductlistSelf;
    List<OrderManger.DataBean.InfoBean.UserBean.ProductBeanX> pouductlistUser;
    private Context context;
    /**
     * Must be non-null, because getCount and getView call equals on it. Any value other than
     * "self" or "user" gives zero rows.
     */
    private String type;


    public HeldthuserOrderAdapter(List<OrderManger.DataBean.InfoBean.SelfBean> selflist, List<OrderManger.DataBean.InfoBean.UserBean> userlist, Context context, String type) {
        this.context = context;
        this.selflist = selflist;
        this.userlist = userlist;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Stays zero when the chosen list is null, e.g. type "self" with a null selflist shows no
        // rows.
        int count = 0;
        if (type.equals("self")) {
            if (selflist != null) {
                count = selflist.size();
            }
        } else if (type.equals("user")) {
            if (userlist != null) {
                count = userlist.size();
            }
        }
        return count;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler ymholder;
        if (convertView == null) {
            ymholder = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.hedlth_order_mager_item, null, false);
            ymholder.hedlth_order_time = (TextView) convertView.findViewById(R.id.hedlth_order_time);
            ymholder.hedlth_order_pay = (TextView) convertView.findViewById(R.id.hedlth_order_pay);
            ymholder.hedlth__order_money = (TextView) convertView.findViewById(R.id.hedlth__order_money);
            ymholder.toview_order = (TextView) convertView.findViewById(R.id.toview_order);
            // Each order row carries its own list view, which shows that order's products.
            ymholder.ordermyListView = (MyListView) convertView.findViewById(R.id.order_list);
            convertView.setTag(ymholder);
        } else {
            ymholder = (ViewHodler) convertView.getTag();
        }

        // Any exception while binding, such as an index past the list end, is printed and the row
        // is returned as it is, possibly still showing a recycled row's earlier text.
        try {
            if (type.equals("self")) {
                // Only state "1" shows paid; every other value shows unpaid.
                if ("1".equals(selflist.get(position).getState())) {
                    ymholder.hedlth_order_pay.setText("已支付");
                } else {
                    ymholder.hedlth_order_pay.setText("未支付");
                }
                pouductlistSelf = selflist.get(position).getProduct();
                // The user list is passed as null, because with type "self" the nested adapter
                // reads only the self list.
                OrderCileAdapter orderCileAdapter = new OrderCileAdapter(pouductlistSelf, null, context, type);
                ymholder.ordermyListView.setAdapter(orderCileAdapter);
                ymholder.hedlth__order_money.setText(selflist.get(position).getDraw());
                ymholder.hedlth_order_time.setText(times(selflist.get(position).getTimestamp()));
                // The list is read again when the button is tapped, so the position must still be
                // valid at that time.
                ymholder.toview_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳到订单详情，开启一个ORderDetailsActivity
                        Intent intent = new Intent(context, OrderDetailsActivity.class);
                        // The details screen receives the order id under the extra key "order_id".
                        intent.putExtra("order_id", selflist.get(position).getOrderid());
                        context.startActivity(intent);
                    }
                });
            } else if (type.equals("user")) {
                // As in the self branch, a null state shows unpaid.
                if ("1".equals(userlist.get(position).getState())) {
                    ymholder.hedlth_order_pay.setText("已支付");
                } else {
                    ymholder.hedlth_order_pay.setText("未支付");
                }
                pouductlistUser = userlist.get(position).getProduct();
                // The self list is passed as null; "user" falls into the nested adapter's non-self
                // branch, which reads the user list.
                OrderCileAdapter orderCileAdapter = new OrderCileAdapter(null, pouductlistUser, context, type);
                ymholder.ordermyListView.setAdapter(orderCileAdapter);
                ymholder.hedlth__order_money.setText(userlist.get(position).getDraw());
                ymholder.hedlth_order_time.setText(times(userlist.get(position).getTimestamp()));
                ymholder.toview_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳到订单详情，开启一个ORderDetailsActivity
                        Intent intent = new Intent(context, OrderDetailsActivity.class);
                        intent.putExtra("order_id", userlist.get(position).getOrderid());
                        context.startActivity(intent);
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }

    /**
     * Turns a seconds timestamp string into local "yyyy.MM.dd HH:mm:ss" text, using the device's
     * default time zone. For example, "60" is one minute after the epoch. Text that is not a
     * number, or a value above 2147483647, gives empty text.
     */
    public String times(String a) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

//如果时间戳 是10位需要变成毫秒的13位
        int times;
        try {
            Long lt = new Long(a);
            times = Integer.parseInt(a);
        } catch (NumberFormatException e) {
            return "";
        }
        // Multiplying by 1000L is done in long arithmetic, so large second counts do not overflow
        // int, e.g. 60 becomes 60000 ms.
        String time = sdr.format(new Date(times * 1000L));
        Date currentTime = new Date();

        return time;

    }


    class ViewHodler {
        private TextView hedlth_order_time;
        private TextView hedlth_order_pay;
        private TextView hedlth__order_money;
        private TextView toview_order;
        private MyListView ordermyListView;

    }

}
