/*
 * Fills a list with one row per customer: avatar, nickname, date, a source icon and a star icon.
 * Each position inflates its row once and keeps it in viewMap, ignoring convertView, while every
 * getView call rebinds the data. booleanMap records which positions are starred, and imageViewMap
 * holds their star views, filled by the ViewHdler constructor. A star tap posts Starred or
 * Cancel_Starred, and a "200" reply calls the MyStaredIterface given at construction.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.content.Context;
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
import com.dh.star.firstpage.firstapi.FirstApiConts;
import com.dh.star.firstpage.tobetaught.bean.MainTain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainTainAdapter extends BaseAdapter implements ResultCallBack {
    private Context context;
    private List<MainTain.DataBean.GuestHelperCustomersBean> list;
    private Map<Integer, View> viewMap;
    private Map<Integer, Boolean> booleanMap;
    private Map<Integer, ImageView> imageViewMap;
    private MainTainAdapter.MyStaredIterface myStaredIterface;

    public MainTainAdapter(Context context, List<MainTain.DataBean.GuestHelperCustomersBean> list, MyStaredIterface myStaredIterface) {
        this.list = list;
        this.context = context;
        this.myStaredIterface = myStaredIterface;
        viewMap = new HashMap<Integer, View>();
        booleanMap = new HashMap<Integer, Boolean>();
        imageViewMap = new HashMap<Integer, ImageView>();
    }

    /**
     * Replaces only the data. Cached views and star flags stay keyed by position until getView
     * rebinds them.
     */
    public void setList(List<MainTain.DataBean.GuestHelperCustomersBean> list) {
        this.list = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHdler viewHdler;
        if (viewMap.get(position) == null) {
            view = LayoutInflater.from(context).inflate(R.layout.maintian_item, null, false);
            viewHdler = new ViewHdler(view, position);
            viewMap.put(position, view);
            view.setTag(viewHdler);
        } else {
            view = viewMap.get(position);
            viewHdler = (ViewHdler) view.getTag();
        }

        Glide.with(context)
                .load(list.get(position).getHeadImageUrl())
                .into(viewHdler.maintian_iamge);
        viewHdler.maintian_name.setText(list.get(position).getNickName());
        viewHdler.maintian_tiem.setText(times(list.get(position).getCreateTime()));
        // source must be non-null, because switching on a null String throws. Values other than
        // "p", "c" and "weixin" leave source_img as it was, which for a cached row is whatever an
        // earlier call loaded.
        String source = list.get(position).getSource();
        switch (source) {
            case "p":
                Glide.with(context)
                        .load(R.drawable.pengyouquan_icon)
                        .into(viewHdler.source_img);
                break;
            case "c":
                Glide.with(context)
                        .load(R.drawable.wechat_fx_icon)
                        .into(viewHdler.source_img);
                break;
            case "weixin":
                Glide.with(context)
                        .load(R.drawable.wechat_fx_icon)
                        .into(viewHdler.source_img);
                break;
        }
        boolean onstar = false;
        String TagStarTime = list.get(position).getTagStarTime();
        // Example: TagStarTime null or "" gives onstar true, false in booleanMap and
        // xingxing2_icon. Any other string gives false, true and xingxing_icon.
        if (TagStarTime != null && !"".equals(TagStarTime)) {
            onstar = false;
        } else {
            onstar = true;
        }
        booleanMap.put(position, !onstar);
        // The entry exists because this position's ViewHdler was built on its first inflate, and
        // it is the same view as viewHdler.xingbiao_img.
        imageViewMap.get(position).setImageResource(onstar ? R.drawable.xingxing2_icon : R.drawable.xingxing_icon);
        viewHdler.xingbiao_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the list at tap time and is sent as "id=<id>", e.g. "id=42". A
                // stored true sends a cancel with code 2; otherwise a star is sent with code 1.
                int customerId = list.get(position).getId();
                String id = customerId + "";
                String string = "id=" + id;
                if (booleanMap.get(position)) {
                    BaseActivity.postString(context, FirstApiConts.Cancel_Starred, string, MainTainAdapter.this, 2);
                } else {
                    BaseActivity.postString(context, FirstApiConts.Starred, string, MainTainAdapter.this, 1);
                }
            }
        });
        return view;
    }


    @Override
    public void callBack(Object object, int i) {
        try {
            JSONObject jsonObject = new JSONObject(object.toString());
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                myStaredIterface.stared();
            }
        } catch (Exception e) {

        }
    }

    class ViewHdler {
        @BindView(R.id.xingbiao_img)
        ImageView xingbiao_img;
        @BindView(R.id.maintian_iamge)
        ImageView maintian_iamge;
        @BindView(R.id.source_img)
        ImageView source_img;
        @BindView(R.id.maintian_name)
        TextView maintian_name;
        @BindView(R.id.maintian_personality)
        TextView maintian_personality;
        @BindView(R.id.maintian_tiem)
        TextView maintian_tiem;

        public ViewHdler(View view, int position) {
            ButterKnife.bind(this, view);
            // Stores the bound star view under this row's position so getView can look it up.
            imageViewMap.put(position, xingbiao_img);
        }
    }

    /**
     * Formats epoch milliseconds as yyyy.MM.dd in the default zone, e.g. 0 gives 1970.01.01 under
     * UTC.
     */
    public String times(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String str = format.format(new Date(time));
        return str;
    }

    public interface MyStaredIterface {
        void stared();
    }
}
