/*
 * Fills a list with one row per sale-search record: customer avatar, nickname, mobile, date, a
 * nested product list and a star icon. Each position inflates its row once and keeps it in
 * viewMap, ignoring convertView, while every getView call rebinds the data. Star state per
 * position sits in booleanMap. A star tap posts Starred or Cancel_Starred with this adapter as the
 * ResultCallBack, and a reply with code "200" calls the StaredIterface given at construction.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.view.MyListView;
import com.dh.star.firstpage.firstapi.FirstApiConts;
import com.dh.star.firstpage.tobetaught.bean.IntoAsing;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IntoSingAdapter extends BaseAdapter implements ResultCallBack {
    private Context context;
    private StaredIterface StaredIterface;
    private List<IntoAsing.DataBean.SaleSearchRecsBean> list;
    /**
     * Holds the row view inflated for each position. Entries are never removed, not even by
     * setList.
     */
    private Map<Integer, View> viewMap;
    /**
     * True at a position whose record has a non-empty TagStarTime. The click handler reads it to
     * pick which request to send.
     */
    private Map<Integer, Boolean> booleanMap;
    private Map<Integer, ImageView> imageView;

    public IntoSingAdapter(Context context, List<IntoAsing.DataBean.SaleSearchRecsBean> list, IntoSingAdapter.StaredIterface StaredIterface) {
        this.context = context;
        this.list = list;
        this.StaredIterface = StaredIterface;
        viewMap = new HashMap<Integer, View>();
        booleanMap = new HashMap<Integer, Boolean>();
        imageView = new HashMap<Integer, ImageView>();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Swaps only the data. Cached rows stay keyed by position and are refilled from the new list
     * the next time getView runs for them.
     */
    public void setList(List<IntoAsing.DataBean.SaleSearchRecsBean> list) {
        this.list = list;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    List<IntoAsing.Pouduct> list_shopping;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHodler viewHodler;
        if (viewMap.get(position) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.intosing_item, null, false);
            viewHodler = new ViewHodler(view, position);
            viewMap.put(position, view);
            view.setTag(viewHodler);
        } else {
            view = viewMap.get(position);
            viewHodler = (ViewHodler) view.getTag();
        }
        // Each call builds a fresh InitShoppingAdapter for the nested list. An exception there is
        // caught, and the rest of the row is still bound.
        list_shopping = list.get(position).getTypeModler().getPouduct();
        try {
            InitShoppingAdapter initShoppingAdapter = new InitShoppingAdapter(context, list_shopping);
            viewHodler.list.setAdapter(initShoppingAdapter);
        } catch (Exception e) {
            e.toString();
        }
        // From here to the listener everything sits in one try block. If any getter in the chain
        // throws, the remaining fields and the click listener are skipped for this call, and the
        // error is only printed.
        try {
            Glide.with(context)
                    .load(list.get(position).getTypeModler().getGuestHelperCustomer().getHeadImageUrl())
                    .into(viewHodler.into_item_tx);

            viewHodler.into_item_name.setText(list.get(position).getTypeModler().getGuestHelperCustomer().getNickName());
            viewHodler.into_item_phone.setText(list.get(position).getTypeModler().getMobile());
            viewHodler.init_shopping_time.setText(times(list.get(position).getTypeModler().getGuestHelperCustomer().getCreateTime()));

            boolean onstar = false;
            String TagStarTime = list.get(position).getTypeModler().getGuestHelperCustomer().getTagStarTime();
            // Example: a non-empty TagStarTime gives onstar false, stores true and shows
            // xingxing_icon. Null or "" gives onstar true, stores false and shows xingxing2_icon.
            if (TagStarTime != null && !"".equals(TagStarTime)) {
                onstar = false;
            } else {
                onstar = true;
            }
            booleanMap.put(position, !onstar);
            imageView.get(position).setImageResource(onstar ? R.drawable.xingxing2_icon : R.drawable.xingxing_icon);
            viewHodler.into_item_lable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read at tap time from the current list and sent as "id=<id>", e.g.
                    // "id=42". Code 2 marks a cancel and 1 a star.
                    int customerId = list.get(position).getTypeModler().getGuestHelperCustomer().getId();
                    String id = customerId + "";
                    String string = "id=" + id;
                    if (booleanMap.get(position)) {
                        BaseActivity.postString(context, FirstApiConts.Cancel_Starred, string, IntoSingAdapter.this, 2);
                    } else {
                        BaseActivity.postString(context, FirstApiConts.Starred, string, IntoSingAdapter.this, 1);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void callBack(Object object, int i) {
        Log.e("object:", object.toString());
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            if (jsonObject.getString("code").equals("200")) {
                StaredIterface.stared();
            }
        } catch (Exception e) {

        }
    }

    class ViewHodler {
        @BindView(R.id.into_item_lable)
        ImageView into_item_lable;
        @BindView(R.id.into_item_tx)
        ImageView into_item_tx;
        @BindView(R.id.into_item_name)
        TextView into_item_name;
        @BindView(R.id.into_item_phone)
        TextView into_item_phone;
        @BindView(R.id.into_text)
        TextView into_text;
        @BindView(R.id.list_init)
        MyListView list;
        @BindView(R.id.init_shopping_time)
        TextView init_shopping_time;

        public ViewHodler(View view, int position) {
            ButterKnife.bind(this, view);
            // Registers the bound star view under this row's position. getView reads that entry,
            // so it exists once the position has been inflated.
            imageView.put(position, into_item_lable);
        }

    }

    /**
     * Formats epoch milliseconds as year.month.day in the default time zone, e.g. 0 gives
     * 1970.01.01 when that zone is UTC.
     */
    public String times(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String str = format.format(new Date(time));
        return str;
    }

    public interface StaredIterface {
        void stared();
    }
}
