/*
 * Shows a RecyclerView list with two kinds of rows, chosen per item by its ItemType.
 * getItemViewType turns each item's type into view type 0 or 1. onCreateViewHolder inflates the
 * matching layout and holder, and makes this adapter the click listener of the new row.
 * onBindViewHolder writes the row's position into its tag. onClick reads that tag back and passes
 * the view and position to the registered OnItemClickListener. times formats a millisecond
 * timestamp as a dotted date string.
 */
package com.dh.star.healthhall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dh.star.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HealthRecylcterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * While this is null, row clicks are ignored in onClick.
     */
    private OnItemClickListener onItemClickListener=null;
    private List<HealthRecylcterAdapterItem> list;
    /**
     * Holds the row most recently inflated by onCreateViewHolder; it is cleared and reassigned on
     * every call.
     */
    private View view;
    private HealthRecylcterAdapter() {
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position stored by onBindViewHolder, so the cast expects the row
        // to have been bound before it can be clicked.
        if (onItemClickListener!=null){
            onItemClickListener.OnItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Only ITEM_TYPE_ONE maps to view type 0 in getItemViewType; every other value maps to 1.
     */
    public enum ItemType {
        ITEM_TYPE_ONE,
        ITEM_TAPE_TWO
    }

    /**
     * List entry whose only data is its row kind, which getItemViewType reads.
     */
    public static class HealthRecylcterAdapterItem {
        private ItemType type;

        public ItemType getType() {
            return type;
        }

        public void setType(ItemType type) {
            this.type = type;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view=null;
        RecyclerView.ViewHolder holder;
        // View type 0 gets the product layout with OneViewHodler; any other value falls to the
        // article layout with TwoViewHodler.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.hedlth_pouduct_item, parent, false);
                // Every row, of either kind, routes its clicks to this adapter's onClick.
                view.setOnClickListener(this);
                holder = new OneViewHodler(view);

                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.headlth_articlelist_item, parent, false);
                view.setOnClickListener(this);
                holder = new TwoViewHodler(view);

                break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OneViewHodler) {


        }else if (holder instanceof TwoViewHodler) {



        }
        // The tag is set on each bind, so a recycled row carries its current position rather than
        // the one it was created for.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {

        HealthRecylcterAdapterItem itemBean = list.get(position);
        // A null type is not ITEM_TYPE_ONE and so yields 1, the article row.
        return itemBean.getType()==ItemType.ITEM_TYPE_ONE?0:1;
    }


    /**
     * Looks up the article row's views once, so binding can reuse them without repeated
     * findViewById calls.
     */
    private static class TwoViewHodler  extends RecyclerView.ViewHolder{
        /** 我们在外转一点经历，里面赚一亿积分*/
        private   TextView hedlth_artic_text;
        /** 头部图片*/
        private   ImageView  hedlth_artic_img;
        /** 文章标题 */
        private   TextView hedlth_artic_titile;
        /** 文章logo*/
        private   TextView hedlth_content_logo;
        /** 已经累积分享了1208次*/
        private   TextView hedlth_artic_sahre_cuome;
        /** 分享按钮*/
        private   TextView  hedlth_artic_sahre_but;


        public TwoViewHodler(View itemView) {
            super(itemView);
            hedlth_artic_text = (TextView) itemView.findViewById(R.id.hedlth_artic_text);
            hedlth_artic_img = (ImageView) itemView.findViewById(R.id.hedlth_artic_img);
            hedlth_artic_titile = (TextView) itemView.findViewById(R.id.hedlth_artic_titile);
            hedlth_content_logo = (TextView) itemView.findViewById(R.id.hedlth_content_logo);
            hedlth_artic_sahre_cuome = (TextView) itemView.findViewById(R.id.hedlth_artic_sahre_cuome);
            hedlth_artic_sahre_but = (TextView) itemView.findViewById(R.id.hedlth_artic_sahre_but);

        }
    }

    /**
     * Looks up the product row's views once when the row is created.
     */
    public static class OneViewHodler  extends RecyclerView.ViewHolder{
        /** 套卡*/
        private   ImageView hedlth_poduct_list_img;
        /** 商品名称*/
        private   TextView hedlth_pouduct_list_name;
        /** 售价*/
        private   TextView sellingprice;
        /** 专属价*/
        private   TextView exclusiveprice;
        /** 累计售卖268套*/
        private   TextView hedlth_pouduct_Sales;
        private   ImageView hgwc_imgs;

        public OneViewHodler(View itemView) {
            super(itemView);
            hedlth_poduct_list_img = (ImageView) itemView.findViewById(R.id.hedlth_poduct_list_img);
            hedlth_pouduct_list_name = (TextView) itemView.findViewById(R.id.hedlth_pouduct_list_name);
            sellingprice = (TextView) itemView.findViewById(R.id.sellingprice);
            exclusiveprice = (TextView) itemView.findViewById(R.id.exclusiveprice);
            hedlth_pouduct_Sales = (TextView) itemView.findViewById(R.id.hedlth_pouduct_Sales);
            hgwc_imgs = (ImageView) itemView.findViewById(R.id.hgwc_imgs);
        }
    }
    public String times(long time) {


        // Pattern gives a four-digit year, two-digit month and two-digit day joined by dots. The
        // formatter is built on each call and uses the default time zone.
        SimpleDateFormat ddd = new SimpleDateFormat("yyyy.MM.dd");
        String format = ddd.format(new Date(time));

        return format;
    }

    public  interface OnItemClickListener {
        /**
         * Receives the clicked row view and the position read from its tag.
         */
        void OnItemClick(View view, int LatestPosition);
    }

}
