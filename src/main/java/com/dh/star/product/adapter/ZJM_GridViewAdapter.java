/*
 * Backs a grid of sub-product names in which one cell is drawn in the selected colour and the rest
 * in the normal colour. The constructor resolves both colours, then selects position 0 when the
 * list has items, which already calls the listener once before construction returns. Tapping any
 * other cell goes through select, which moves the index, redraws every cell through
 * notifyDataSetChanged and passes the new sub-product to the listener. getSelectedSubProduct reads
 * the same index.
 */
package com.dh.star.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.bean.SubProduct;

import java.util.List;

/**
 * 选择规格: one cell per sub-product, exactly one of them selected. The first is selected from
 * the start; tapping a cell selects it and tells the listener.
 */
public class ZJM_GridViewAdapter extends BaseAdapter {
    private Context context;
    private List<SubProduct> list;
    private OnSelectChangedListener listener;
    /**
     * Position of the selected sub-product, -1 when the list is empty.
     */
    private int selected;
    private int selectedColor, normalColor;

    public ZJM_GridViewAdapter(Context context, List<SubProduct> list, OnSelectChangedListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        selectedColor = context.getResources().getColor(R.color.zjm_grid_item_selected);
        normalColor = context.getResources().getColor(R.color.zjm_grid_item_normal);
        // Starting at -1 keeps a null or empty list unselected, so getSelectedSubProduct returns
        // null for it.
        selected = -1;
        if (list != null && list.size() > 0) {
            select(0);
        }
    }

    /**
     * The selected sub-product, or null when there is none.
     */
    public SubProduct getSelectedSubProduct() {
        return selected >= 0 ? list.get(selected) : null;
    }

    private void select(int position) {
        selected = position;
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectChanged(list.get(position));
        }
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.zjm_grid_item, null);
            viewHolder.zjm_grid_item_name = (TextView) convertView.findViewById(R.id.zjm_grid_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (viewHolder) convertView.getTag();
        }
        viewHolder.zjm_grid_item_name.setText(list.get(position).getSubproductname());
        boolean isSelected = position == selected;
        // Both branches set a colour, so a recycled cell never keeps the selected colour of the
        // row it showed before.
        viewHolder.zjm_grid_item_name.setTextColor(isSelected ? selectedColor : normalColor);
        // The listener is set on every bind, replacing the one from the view's previous row so the
        // captured position is the one now shown.
        viewHolder.zjm_grid_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cell that is already selected neither redraws nor calls the
                // listener.
                if (position != selected) {
                    select(position);
                }
            }
        });
        return convertView;
    }

    class viewHolder {
        TextView zjm_grid_item_name;
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(SubProduct subProduct);
    }
}
