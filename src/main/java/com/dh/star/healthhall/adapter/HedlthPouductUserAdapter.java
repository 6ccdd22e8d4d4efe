/*
 * Fills a ListView with product card rows. Each row shows an image, a name, a cashback total and
 * two prices, and the fields those prices come from depend on the type string given at
 * construction. setShowFX decides whether the cashback line is shown, and the change appears as
 * rows are next bound. Tapping a row's cart icon passes that row's position to the
 * Addpouducthedlth listener registered through setOnAdd2CartListener.
 */
package com.dh.star.healthhall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.healthhall.bean.HedlthPouductAll;

import java.util.List;

/**
 * 描述：套卡adapter
 */

public class HedlthPouductUserAdapter extends BaseAdapter  {
    private Context context;
    /**
     * Chooses the price fields: "self" uses price_s and price_m, "platform" uses price_o and
     * price_s, and any other value leaves the price texts as they were on the recycled row.
     */
    private String type;
    private List<HedlthPouductAll.DataBean.InfoBean.ProductBean> list;
    /** 是否有分销*/
    private boolean isShowFX;

    public HedlthPouductUserAdapter(Context context, List<HedlthPouductAll.DataBean.InfoBean.ProductBean> list,String types) {
        this.context = context;
        this.list = list;
        this.type= types;
    }
     public void setShowFX(boolean showFX) {
         isShowFX = showFX;
     }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Must be set before any cart icon is tapped, since the click handler calls it directly.
     */
    private Addpouducthedlth mListener;

    public void setOnAdd2CartListener(Addpouducthedlth listener){
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler=null;
        // A new row is inflated once and its views cached in the tag; recycled rows read the
        // holder back.
        if (convertView==null){
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.hedlth_pouductlist_item, null,false);
            viewHodler.hedlth_poduct_list_img = (ImageView) convertView.findViewById(R.id.hedlth_poduct_list_img);
            viewHodler.hgwc_imgs = (ImageView) convertView.findViewById(R.id.hgwc_imgs);
            viewHodler.hedlth_pouduct_list_name = (TextView) convertView.findViewById(R.id.hedlth_pouduct_list_name);
            viewHodler.sellingprice = (TextView) convertView.findViewById(R.id.sellingprice);
            viewHodler.exclusiveprice = (TextView) convertView.findViewById(R.id.exclusiveprice);
            viewHodler.hedlth_pouduct_Sales = (TextView) convertView.findViewById(R.id.hedlth_pouduct_Sales);
            viewHodler.pouduct_cashback = (TextView) convertView.findViewById(R.id.pouduct_cashback);
            convertView.setTag(viewHodler);
        }else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // Any exception while binding is printed and the rest of the row keeps its earlier
        // content. The cart listener below is still attached.
        try {
            // With no big image, the image view keeps whatever a recycled row last loaded.
            if (list.get(position).getBigimg() != null) {
                Glide.with(context).load(list.get(position).getBigimg()).into(viewHodler.hedlth_poduct_list_img);
            }
            viewHodler.hedlth_pouduct_list_name.setText(list.get(position).getProduct_name());
            // Cashback is the sum of the two draw fields; for example, draw 10 and small_draw 5
            // show "返现 15元".
            int pouductCashback = list.get(position).getDraw() + list.get(position).getSmall_draw();
            viewHodler.pouduct_cashback.setText("返现 " + pouductCashback + "元");
            viewHodler.pouduct_cashback.setVisibility(isShowFX ? View.GONE : View.VISIBLE);
            // The sales text is cleared on every bind so a recycled row shows none.
            viewHodler.hedlth_pouduct_Sales.setText("");
            if (type.equals("self")) {
                // For example, price_s 199 and price_m 159 show "￥ 199/" and "专享价  ￥159".
                viewHodler.sellingprice.setText("￥ " + list.get(position).getPrice_s() + "/");
                viewHodler.exclusiveprice.setText("专享价  ￥" + list.get(position).getPrice_m());
            } else if (type.equals("platform")) {
                viewHodler.sellingprice.setText("￥ " + list.get(position).getPrice_o() + "/");
                viewHodler.exclusiveprice.setText("专享价  ￥" + list.get(position).getPrice_s());
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // A fresh listener is attached on each bind so the position it reports is the row's
        // current one.
        viewHodler.hgwc_imgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.CallBack(position);
            }
        });


        return convertView;
    }
    public interface  Addpouducthedlth   {
        /**
         * Receives the list position of the row whose cart icon was tapped.
         */
        void CallBack(int LastPostion);


    }
    class ViewHodler{
        /** 返现*/
        private TextView pouduct_cashback;
        /** 套卡*/
        private ImageView hedlth_poduct_list_img;
        /** 商品名称*/
        private TextView hedlth_pouduct_list_name;
        /** 售价*/
        private TextView sellingprice;
        /** 专属价*/
        private TextView exclusiveprice;
        /** 累计售卖268套*/
        private TextView hedlth_pouduct_Sales;
        /** 去购物车*/
        private ImageView hgwc_imgs;
    }
}
