/*
 * Backs a grid of titles. Each position's view is inflated once and cached in map, and its title
 * and background views are kept in map_text and map_text_bg so a tap can recolour every cell built
 * so far. A tap reports its position through MyInterface.getNetData, then paints all cached cells
 * in the plain colours and the tapped one blue. Those colours are also written back into the
 * ItemBean so later getView calls draw them the same way. The four-argument constructor preselects
 * a position, which is highlighted on each bind until the first tap clears index.
 */
package com.dh.star.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.product.bean.ItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GridViewAdapter extends BaseAdapter {
    Context context;
    List<ItemBean> list;
    /**
     * convertView is ignored, so each position keeps its own inflated view in this map for the
     * adapter's lifetime.
     */
    Map<Integer, View> map;
    Map<Integer,TextView> map_text;
    Map<Integer,TextView> map_text_bg;
    MyInterface myInterface;
    /**
     * -1 means no position is preselected.
     */
    int index=-1;
    /**
     * white actually holds the littlegray colour, which is used as the plain background.
     */
    int white,blue,blanck;
    public GridViewAdapter(Context context, List<ItemBean> list,MyInterface myInterface) {
        this.context = context;
        this.list = list;
        this.myInterface=myInterface;
        map = new HashMap<>();
        this.map_text = new HashMap<>();
        this.map_text_bg = new HashMap<>();
        white=context.getResources().getColor(R.color.littlegray);
        blue=context.getResources().getColor(R.color.blue);
        blanck=context.getResources().getColor(R.color.black);
    }
    public GridViewAdapter(Context context, List<ItemBean> list,MyInterface myInterface,int index) {
        this.context = context;
        this.list = list;
        this.myInterface=myInterface;
        map = new HashMap<>();
        this.map_text = new HashMap<>();
        this.map_text_bg = new HashMap<>();
        white=context.getResources().getColor(R.color.littlegray);
        blue=context.getResources().getColor(R.color.blue);
        blanck=context.getResources().getColor(R.color.black);
        this.index=index;

    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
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
    public View getView(final int position,View convertView, ViewGroup parent) {

        View view;
        final viewHolder viewHolder;
        if (map.get(position) == null) {
            viewHolder = new viewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_product_gridview_item, null);
            map.put(position, view);
            viewHolder.title = (TextView) view.findViewById(R.id.grid_titlebar_show);
            viewHolder.text_bg = (TextView) view.findViewById(R.id.text_bg);
            viewHolder.linearLayout= (LinearLayout) view.findViewById(R.id.linear_product_title);
            map_text.put(position, viewHolder.title);
            map_text_bg.put(position, viewHolder.text_bg);
            view.setTag(viewHolder);
        } else {
            view = map.get(position);
            viewHolder = (viewHolder) view.getTag();
        }

        // Colours are read from the ItemBean, so a tap's repaint survives when the view is bound
        // again.
        viewHolder.title.setText(list.get(position).getString());
        viewHolder.title.setTextColor(list.get(position).getColor_Text());
        viewHolder.text_bg.setBackgroundColor(list.get(position).getColor_bg());
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myInterface.getNetData(position);
                // Clearing index stops the preselected position from forcing its highlight on
                // later binds.
                index=-1;
                // This loop walks the positions whose views have already been built.
                for(int i : map_text.keySet()){
                list.get(i).setColor_Text(blanck);
                list.get(i).setColor_bg(white);
                map_text.get(i).setTextColor(blanck);
                map_text_bg.get(i).setBackgroundColor(white);
                }
                // The tapped item's text and background colours are both stored as blue.
                list.get(position).setColor_Text(blue);
                list.get(position).setColor_bg(blue);
                viewHolder.title.setTextColor(blue);
                viewHolder.text_bg.setBackgroundColor(blue);
            }

        });
        // highlight the preselected item
        if(index==position) {
            // Only positions already cached are reset; items not built yet keep whatever colours
            // their beans hold.
            for (int i : map_text.keySet()) {
                list.get(i).setColor_Text(blanck);
                list.get(i).setColor_bg(white);
                map_text.get(i).setTextColor(blanck);
                map_text_bg.get(i).setBackgroundColor(white);
            }
            list.get(position).setColor_Text(blanck);
            list.get(position).setColor_bg(blue);
            viewHolder.title.setTextColor(blue);
            viewHolder.text_bg.setBackgroundColor(blue);
        }

        return view;
    }

    class viewHolder {
        TextView title,text_bg;
        LinearLayout linearLayout;
    }

    public interface MyInterface{
        void getNetData(int position);
    }
}
