/*
 * Shows knowledge-card articles with the author's avatar and name, an image, a description, a
 * dotted date and a per-row share count, and lets each row be shared to a social platform. Tapping
 * a row's share button stores the article id in a field and opens a bottom-sheet dialog, whose
 * four platform buttons call shareFinally through ShareSDK's OnekeyShare. After a successful
 * share, the adapter posts a form-style log string to the share URL with itself as the
 * ResultCallBack, and callBack only logs the response. Taps on the rest of a row go, with the
 * position from the view tag, to the registered OnItemClickListener.
 */
package com.dh.star.firstpage.activity.getanassistant.adapter;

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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.assistant.KnowledgeCard;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class KonwlwDgeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ResultCallBack {

    private List<KnowledgeCard.DataBean.ArticlesBean> list;
    private List<KnowledgeCard.DataBean.CountBean> countBeen;
    private Context context;
    /**
     * Both are read once in the constructor: the share-log endpoint comes from ApiConsts and the
     * mobile number from shared storage, so a number stored later is not seen by this adapter.
     */
    private String shareurl, mobilePhone;
    /**
     * Holds the dialog most recently opened by CardShare; the platform listener dismisses
     * whichever dialog this field holds at click time.
     */
    private Dialog dialog;
    /**
     * Set when a row's share button is tapped and read by ArticleloadShareInfo, so the logged id
     * is that of the last row whose share button was pressed.
     */
    private int articleID;

    public KonwlwDgeCardAdapter(KnowledgeCard.DataBean dataBean, Context context) {
        this.list = dataBean.getArticles();
        this.countBeen = dataBean.getCount();
        this.context = context;
        shareurl = ApiConsts.ToBETAUGHT_SHARE;
        mobilePhone = SharedUtils.getSharedUtils().getData(context, "MobileNumber");

    }


    public interface OnItemClickListener {
        void OnItemClick(View view, int postion);
    }

    private OnItemClickListener monItemClickListener = null;

    @Override
    public void onClick(View v) {
        // Row taps are ignored until a listener is set.
        if (monItemClickListener != null) {
            monItemClickListener.OnItemClick(v, (Integer) v.getTag());
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.monItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.konwcard_item, parent, false);
        // The adapter handles taps on the whole row, while the share button gets its own listener
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHodler) {

            // The avatar and name come from the article's nested moudle object, and appending ""
            // turns a null nickname into the text "null" instead of failing.
            Glide.with(context).load(list.get(position).getMoudle().getAvatarUrl()).into(((ViewHodler) holder).konwcard_Avatar_item);
            ((ViewHodler) holder).konwcard_name_item.setText(list.get(position).getMoudle().getNickeName() + "");
            // The share count is read from the count list at the same index, so the count and
            // article lists are paired by position.
            Glide.with(context).load(list.get(position).getImageUrl()).into(((ViewHodler) holder).konwcard_content_img);
            ((ViewHodler) holder).konwcard_content_text.setText(list.get(position).getTitleDescribe() + "");
            ((ViewHodler) holder).konwcard_time_item.setText(times(list.get(position).getPublishTime()));
            ((ViewHodler) holder).konwcard_sahre_cuome.setText("已被分享" + countBeen.get(position).getCount() + "次");
        }
        ((ViewHodler) holder).konwcard_sahre_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id must be recorded before the dialog opens, because the success callback
                // builds its log string from this field and not from the article passed along.
                articleID = list.get(position).getId();

                // The position is captured when the listener is created, and each rebind of the
                // holder replaces the listener with one for the new position.
                CardShare(list.get(position));
            }
        });
        // The shared onClick casts this tag back to Integer to learn which row was tapped.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Uses the same yyyy.MM.dd pattern in the default time zone, so a millisecond timestamp
     * becomes a four-digit year and two-digit month and day joined by dots.
     */
    public String times(long time) {

        SimpleDateFormat sim = new SimpleDateFormat("yyyy.MM.dd");
        String date = sim.format(new Date(time));

        return date;
    }

    /**
     * Opens the share sheet for one article and then wires its buttons through share. That order
     * matters, because share looks the buttons up inside this dialog's content.
     */
    public void CardShare(final KnowledgeCard.DataBean.ArticlesBean articlesBean) {

        // Each call builds a new dialog and replaces the field, so the platform listener always
        // dismisses the latest sheet.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View dialog_Share = LayoutInflater.from(context).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(dialog_Share);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        // The width and height are applied after show(), making the sheet full-width and as tall
        // as its content at the bottom of the screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        tg_title.setText("去分享");
        tg_title.setTextColor(context.getResources().getColor(R.color.graycolor));
        // GONE removes the description line from the layout entirely, so the sheet shrinks to the
        // title and buttons.
        tg_ms.setVisibility(View.GONE);
        share(articlesBean);


    }

    private void share(final KnowledgeCard.DataBean.ArticlesBean articlesBean) {

        // One listener serves all five buttons: it dismisses the dialog first, then picks the
        // platform by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle: //朋友圈
                        shareFinally(articlesBean, WechatMoments.NAME, articlesBean.getId());
                        break;
                    case R.id.btnShareWechat://微信

                        shareFinally(articlesBean, Wechat.NAME, articlesBean.getId());
                        break;
                    case R.id.btnShareQQ://QQ
                        shareFinally(articlesBean, QQ.NAME, articlesBean.getId());
                        break;
                    case R.id.btnShareQZone://空间
                        shareFinally(articlesBean, QZone.NAME, articlesBean.getId());
                        break;
                }


            }
        };


        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(listener);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(listener);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(listener);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(listener);
        // The close button shares this listener, so it dismisses the dialog, matches no case and
        // shares nothing.
        dialog.findViewById(R.id.fx_delete).setOnClickListener(listener);

    }

    /**
     * Fills OnekeyShare with the article's title and description, uses the moudle jump URL as both
     * the title link and the link, and adds the image URL. Success shows a toast and posts the
     * share log, while an error or cancel only shows a toast.
     */
    public void shareFinally(final KnowledgeCard.DataBean.ArticlesBean articlesBean, final String platformName, final int articleID) {

        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(articlesBean.getTitle());
        oks.setText(articlesBean.getTitleDescribe());
        oks.setTitleUrl(articlesBean.getMoudle().getJumpUrl());
        oks.setUrl(articlesBean.getMoudle().getJumpUrl());
        oks.setImageUrl(articlesBean.getImageUrl());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                // Logs the share to shareurl, and this adapter receives the response in callBack.
                BaseActivity.postString(context, shareurl, ArticleloadShareInfo(platformName), KonwlwDgeCardAdapter.this, 1);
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

        // A platform is targeted only when the name is non-empty; with an empty name, setPlatform
        // is not called.
        if (!TextUtils.isEmpty(platformName)) {
            oks.setPlatform(platformName);
        }
        oks.show(context);

    }

    /**
     * Maps the platform name to a label by substring. "QQ" is checked before lowercase "qq", then
     * the two Chinese labels are tried. If none matches, the label stays empty and is still sent,
     * so a name containing "QQ" yields platform=QQ and any other name yields platform= with
     * nothing after it.
     */
    private String ArticleloadShareInfo(String platformName) {
        String platform = "";
        if (platformName.contains("QQ")) {
            platform = "QQ";
        } else if (platformName.contains("qq")) {
            platform = "qq";
        } else if (platformName.contains("微信")) {
            platform = "微信";
        } else if (platformName.contains("朋友圈")) {
            platform = "朋友圈";
        }

        // Values are inserted as-is, for example mobile=<stored number>&articleID=<last tapped
        // id>&platform=QQ followed by the fixed client, log, project, OS and module fields.
        String string = "mobile=" + mobilePhone + "&articleID="
                + articleID + "&platform=" + platform +
                "&clientType=APP&logType=info&projectName=xnyx&" +
                "deviceOs=android" +
                "&pointModule=xnyx_material&" +
                "shareModule=xnyx_knowledge_card";
        return string;
    }

    /**
     * The share-log response is only written to the log.
     */
    @Override
    public void callBack(Object object, int type) {
        Log.e("-------->>>", object.toString());

    }

    /**
     * Holds the seven row views, including the share button that gets its per-position listener in
     * onBindViewHolder.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView konwcard_Avatar_item;
        private TextView konwcard_name_item;
        private TextView konwcard_time_item;
        private ImageView konwcard_content_img;
        private TextView konwcard_content_text;
        private TextView konwcard_sahre_cuome;
        private TextView konwcard_sahre_but;

        public ViewHodler(View itemView) {
            super(itemView);
            konwcard_Avatar_item = (ImageView) itemView.findViewById(R.id.konwcard_Avatar_item);
            konwcard_name_item = (TextView) itemView.findViewById(R.id.konwcard_name_item);
            konwcard_time_item = (TextView) itemView.findViewById(R.id.konwcard_time_item);
            konwcard_content_img = (ImageView) itemView.findViewById(R.id.konwcard_content_img);
            konwcard_content_text = (TextView) itemView.findViewById(R.id.konwcard_content_text);
            konwcard_sahre_cuome = (TextView) itemView.findViewById(R.id.konwcard_sahre_cuome);
            konwcard_sahre_but = (TextView) itemView.findViewById(R.id.konwcard_sahre_but);
        }
    }
}
