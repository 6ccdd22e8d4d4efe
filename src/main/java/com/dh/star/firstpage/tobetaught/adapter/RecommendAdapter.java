/*
 * Backs a recommended-content list and shares one article to a chosen platform. A caller registers
 * an OnItemClickListener, and onClick forwards a clicked view together with the Integer stored in
 * its tag. ArticleShare shows a bottom dialog and share wires its buttons: each tap dismisses the
 * dialog, and four of them call shareFinally with a platform name and the article id. shareFinally
 * hands the title, text, link and image to OnekeyShare. On success it posts the form built by
 * ArticleloadShareInfo, and the reply is logged in callBack. The dialog field is state shared
 * between ArticleShare and the button listener.
 */
package com.dh.star.firstpage.tobetaught.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dh.star.R;
import com.dh.star.bean.assistant.ProductAnalysis;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 待学内容推荐
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ResultCallBack {
    /**
     * Used to build the dialog, read colours, show toasts, read the stored mobile number and
     * launch sharing.
     */
    private Context context;
    /**
     * The most recent share dialog. ArticleShare replaces it on every call, and the button
     * listener dismisses whatever this field holds at click time.
     */
    private Dialog dialog;
    private View view;
    private List<TobetaughtAdaPter.CargoAssistantItemBean> list;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    public void setList() {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // Requires a registered listener and an Integer tag on v. A null listener or a null tag
        // throws NullPointerException, and a tag of another type throws ClassCastException.
        monItemClickListener.OnItemClick(v, (Integer) v.getTag());
    }

    /**
     * Single listener slot: each call to setOnItemClickListener replaces the previous listener,
     * and passing null clears it.
     */
    private OnItemClickListener monItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        monItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = null;
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Kinds of list row. MadeDetailsItemType carries one of them for each entry.
     */
    public static enum ItemType {
        ITEM_TYPE_ONE,
        ITEM_TYPE_TWO,
        ITEM_TYPE_THERR
    }

    /**
     * 商品
     */
    public class TherrViewHodler extends RecyclerView.ViewHolder {


        @BindView(R.id.tobe_poduct_img)
        ImageView tobe_poduct_img;
        @BindView(R.id.tobe_pouduct_name)
        ImageView tobe_pouduct_name;
        @BindView(R.id.tobe_pouduct_sellingprice)
        TextView tobe_pouduct_sellingprice;
        @BindView(R.id.tobe_pouduct_exclusiveprice)
        TextView tobe_pouduct_exclusiveprice;
        @BindView(R.id.tobe_pouduct_shardcomnuer)
        TextView tobe_pouduct_shardcomnuer;
        @BindView(R.id.tobe_poeplr_numcon)
        TextView tobe_poeplr_numcon;
        @BindView(R.id.tobe_pouduct_sahre)
        TextView tobe_pouduct_sahre;

        /**
         * ButterKnife.bind fills the annotated fields through
         * RecommendAdapter$TherrViewHodler_ViewBinding, so itemView must contain every id listed
         * above.
         */
        public TherrViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 头像
     */
    public class TowViewHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.tobe_avatar_item)
        ImageView tobe_avatar_item;
        @BindView(R.id.tobe_avatar_name)
        TextView tobe_avatar_name;
        @BindView(R.id.tobe_avatar_time)
        TextView tobe_avatar_time;
        @BindView(R.id.tobe_avatar_text)
        ImageView tobe_avatar_text;
        @BindView(R.id.tobe_content_img)
        ImageView tobe_content_img;
        @BindView(R.id.tobe_content_titile)
        TextView tobe_content_titile;
        @BindView(R.id.tobe_content_logo)
        TextView tobe_content_logo;
        @BindView(R.id.tobe_sahre_cuome)
        TextView tobe_sahre_cuome;
        @BindView(R.id.tobe_numberpeople)
        TextView tobe_numberpeople;
        @BindView(R.id.tobe_avatar_sahre)
        TextView tobe_avatar_sahre;

        /**
         * Binding goes through RecommendAdapter$TowViewHodler_ViewBinding and throws if any of the
         * ten ids is missing from itemView.
         */
        public TowViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 知识卡牌
     */
    public class OneViewHodler extends RecyclerView.ViewHolder {

        @BindView(R.id.tobe_konwcard_avatar_item)
        ImageView tobe_konwcard_avatar_item;
        @BindView(R.id.tobe_konwcard_name)
        TextView tobe_konwcard_name;
        @BindView(R.id.tobe_konwcard_time_item)
        TextView tobe_konwcard_time_item;
        @BindView(R.id.tobe_konwcard_content_img)
        ImageView tobe_konwcard_content_img;
        @BindView(R.id.tobe_konwcard_content_text)
        TextView tobe_konwcard_content_text;
        @BindView(R.id.tobe_konwcard_sahre_cuome)
        TextView tobe_konwcard_sahre_cuome;
        @BindView(R.id.tobe_konwcard_poeper)
        TextView tobe_konwcard_poeper;
        @BindView(R.id.tobe_konwcard_sahre)
        TextView tobe_konwcard_sahre;

        /**
         * Binding goes through RecommendAdapter$OneViewHodler_ViewBinding, so all eight ids must
         * be present in itemView.
         */
        public OneViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The position argument is the clicked view's Integer tag as forwarded by onClick, not a value
     * the adapter computes.
     */
    public interface OnItemClickListener {
        /**
         * item的Click监听事件
         */
        void OnItemClick(View view, int position);

    }

    public static class MadeDetailsItemType {
        /**
         * This is null until setItemType is called.
         */
        private ItemType itemType;

        public ItemType getItemType() {
            return itemType;
        }

        public void setItemType(ItemType itemType) {
            this.itemType = itemType;
        }
    }

    public void ArticleShare(final ProductAnalysis.DataBean.ArticlesBean bean) {
        // The new dialog is stored in the field before share runs, because share finds the buttons
        // through this field.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        // After show, the window attributes are read, set to full width and content height, and
        // written back with setAttributes, so the sheet spans the bottom edge.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // The layout_dialog_qtg layout must contain tg_title and tg_ms. The title text is replaced
        // and the second line is hidden.
        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        tg_title.setText("去分享");
        tg_title.setTextColor(context.getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);
        share(bean);
    }

    private void share(final ProductAnalysis.DataBean.ArticlesBean bean) {
        // One listener serves all five buttons. Every tap dismisses the dialog first, then the
        // view id picks the platform. fx_delete matches no case, so tapping it only closes the
        // dialog.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.btnShareCircle:
                        // The article id becomes a string by concatenation, for example id 42
                        // becomes "42", and it is passed on for the share log.
                        shareFinally(bean, WechatMoments.NAME, bean.getId() + "");
                        break;
                    case R.id.btnShareWechat:
                        shareFinally(bean, Wechat.NAME, bean.getId() + "");
                        break;
                    case R.id.btnShareQQ:
                        shareFinally(bean, QQ.NAME, bean.getId() + "");
                        break;
                    case R.id.btnShareQZone:
                        shareFinally(bean, QZone.NAME, bean.getId() + "");
                        break;
                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(listener);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(listener);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(listener);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(listener);
        dialog.findViewById(R.id.fx_delete).setOnClickListener(listener);

    }

    public void shareFinally(ProductAnalysis.DataBean.ArticlesBean bean, final String platformName, final String id) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setTitle(bean.getTitle());
        oks.setText(bean.getTitleDescribe());
        // bean.getPouductArrt() must be non-null. The same jump URL serves as both the title link
        // and the page link.
        oks.setTitleUrl(bean.getPouductArrt().getJumpUrl());
        oks.setUrl(bean.getPouductArrt().getJumpUrl());
        oks.setImageUrl(bean.getImageUrl());
        // Of the three outcomes, only a completed share is reported to the server. Errors and
        // cancels just show a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                // Posts the log with an empty second argument and this adapter as the handler, so
                // the reply reaches callBack with what set to 2.
                BaseActivity.postString(context, "", ArticleloadShareInfo(platformName, id), RecommendAdapter.this, 2);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();

            }
        });
        // A null or empty name leaves the platform unset on OnekeyShare.
        if (!TextUtils.isEmpty(platformName)) {
            oks.setPlatform(platformName);
        }
        oks.show(context);

    }

    /**
     * Builds the form body for the share log. The label is matched in order, so a name containing
     * "QQ" takes priority over the later checks. A name matching none sends an empty platform. For
     * a name containing "QQ" the result is
     * "mobile=<MobileNumber>&articleID=<id>&platform=QQ&clientType=APP&logType=info&projectName=xnyx&deviceOs=android&pointModule=xnyx_material&shareModule=xnyx_product_analysis".
     * Values are appended as they are, without encoding.
     */
    private String ArticleloadShareInfo(String platformName, String id) {
        StringBuilder sb = new StringBuilder();
        String platform = "";
        // platformName must be non-null here, since contains is called on it.
        if (platformName.contains("QQ")) {
            platform = "QQ";
        } else if (platformName.contains("qq")) {
            platform = "qq";
        } else if (platformName.contains("微信")) {
            platform = "微信";
        } else if (platformName.contains("朋友圈")) {
            platform = "朋友圈";
        }

        sb.append("mobile=");
        // Reads the value saved under the key "MobileNumber" and appends its string form
        // unchanged.
        sb.append(SharedUtils.getSharedUtils().getData(context, "MobileNumber"));
        sb.append("&");
        sb.append("articleID=");
        sb.append(id);
        sb.append("&");
        sb.append("platform=");
        sb.append(platform);
        sb.append("&");
        sb.append("clientType=");
        sb.append("APP");
        sb.append("&");
        sb.append("logType=");
        sb.append("info");
        sb.append("&");
        sb.append("projectName=");
        sb.append("xnyx");
        sb.append("&");
        sb.append("deviceOs=");
        sb.append("android");
        sb.append("&");
        sb.append("pointModule=");
        sb.append("xnyx_material");
        sb.append("&");
        sb.append("shareModule=");
        sb.append("xnyx_product_analysis");
        return sb.toString();
    }

    @Override
    public void callBack(Object object, int what) {
        // object must be non-null, because toString is called on it. The what code is not used.
        Log.i("----------------->>>>>", object.toString());
    }

}
