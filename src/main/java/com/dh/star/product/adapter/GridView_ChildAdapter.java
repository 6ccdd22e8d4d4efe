/*
 * Backs a grid of child titles with the same per-position view cache as GridViewAdapter, but keeps
 * only the title views in map_text. A tap reports its position through
 * MyInterface.getNet_ChildData, then paints every cached title black on the plain drawable and the
 * tapped one blue on the blue drawable. Unlike the parent grid, a tap changes only the views and
 * leaves the ItemBean colours untouched. Each bind restyles cells by position, giving the first
 * cell the blue drawable and the others the plain one.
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

public class GridView_ChildAdapter extends BaseAdapter {
    Context context;
    List<ItemBean> list;
    Map<Integer, View> map;
    Map<Integer,TextView> map_text;
    Map<Integer,TextView> map_text_bg;
    MyInterface myInterface;
    int index;
    int white,blue,blanck;
    public GridView_ChildAdapter(Context context, List<ItemBean> list, MyInterface myInterface) {
        this.context = context;
        this.list = list;
        this.myInterface=myInterface;
        map = new HashMap<>();
        this.map_text = new HashMap<>();
        this.map_text_bg = new HashMap<>();
        white=context.getResources().getColor(R.color.littlegray);
        blue=context.getResources().getColor(R.color.blue);
        blanck=context.getResources().getColor(R.color.black);
        index=-1;
    }
    public GridView_ChildAdapter(Context context, List<ItemBean> list,MyInterface myInterface,int index) {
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
        // Views are cached by position and convertView is not reused, so every position builds its
        // view once.
        if (map.get(position) == null) {
            viewHolder = new viewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_product_gridview_chiilda_item, null);
            map.put(position, view);
            viewHolder.title_childa = (TextView) view.findViewById(R.id.grid_titlebar_show_childa);
            viewHolder.linearLayout_chilad= (LinearLayout) view.findViewById(R.id.linear_product_title_childa);
            map_text.put(position, viewHolder.title_childa);
            view.setTag(viewHolder);
        } else {
            view = map.get(position);
            viewHolder = (viewHolder) view.getTag();
        }
        // The text colour chosen here is overwritten two lines below by the item's stored colour,
        // so only the background drawable from this branch stays visible.
        if(position==0){
            viewHolder.title_childa.setTextColor(blue);
            viewHolder.title_childa.setBackgroundResource(R.drawable.pouduct_bule);
        }else {
            viewHolder.title_childa.setTextColor(blanck);
            viewHolder.title_childa.setBackgroundResource(R.drawable.pouduct_back);
        }
        viewHolder.title_childa.setText(list.get(position).getString());
        viewHolder.title_childa.setTextColor(list.get(position).getColor_Text());
        viewHolder.linearLayout_chilad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            myInterface.getNet_ChildData(position);
                // Resetting the views in map_text covers only the cells built so far, and the
                // highlight is not stored, so the next bind applies the position rule again.
                for(TextView text : map_text.values()){
                text.setTextColor(blanck);
                    text.setBackgroundResource(R.drawable.pouduct_back);
                }
                viewHolder.title_childa.setTextColor(blue);
                viewHolder.title_childa.setBackgroundResource(R.drawable.pouduct_bule);
                
            }

        });

        return view;
    }

    class viewHolder {
        TextView title_childa,text_bg_chilad;
        LinearLayout linearLayout_chilad;
    }

    public interface MyInterface{
        void getNet_ChildData(int position);
    }
}
