/*
 * Feeds a list view from a stored list, but getView ignores the position and fills each row's two
 * text views with the same fixed strings. getCount reports zero, so a list bound to this adapter
 * requests no rows.
 */
package com.dh.star.myself.a.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;

import java.util.List;

public class ReceiptAddRessAdapter extends BaseAdapter {
    private Context context;
    private List list;
    private LayoutInflater mLayoutInflater;

    public ReceiptAddRessAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 5;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates a row only when no recycled view is passed in. The two labels are set on every
        // call, whatever the position.
        viewHolder holder;
        if (view == null) {
            holder = new viewHolder();
            // Builds a fresh inflater from the context on each call rather than using the
            // mLayoutInflater field.
            view = LayoutInflater.from(context).inflate(R.layout.xnservice_daohan_item_layout, null);
            holder.textView1 = (TextView) view.findViewById(R.id.xnservice_daohan_tv1);
            holder.textView2 = (TextView) view.findViewById(R.id.xnservice_daohan_tv2);
            view.setTag(view);
        } else {
            holder = (viewHolder) view.getTag();
        }
        holder.textView1.setText("基因检测");
        holder.textView2.setText("1项");
        return view;
    }

    /**
     * TextView缓存类
     */
    class viewHolder {
        TextView textView1;
        TextView textView2;
    }
}
