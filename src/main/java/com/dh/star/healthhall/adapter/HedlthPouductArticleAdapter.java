/*
 * Fills a ListView with article rows taken from a ProductAnalysis.DataBean. Each row shows the
 * article's title, description, nickname and image, plus the share count that sits at the same
 * index in a parallel count list. Tapping a row's share button stores that article's id in the
 * articleID field and opens a bottom dialog. The dialog's buttons hand a ShareSDK platform name to
 * shareFinally, which opens OnekeyShare for the article. After a completed share, a statistics
 * string built by ArticleloadShareInfo is posted to shareurl with this adapter as the
 * ResultCallBack, whose callBack logs the reply. The dialog and articleID fields are shared by
 * these steps, so the most recent share tap decides which dialog the buttons dismiss and which
 * article the statistics name.
 */
package com.dh.star.healthhall.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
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
import com.dh.star.bean.assistant.ProductAnalysis;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;

import java.util.HashMap;
import java.util.List;

public class HedlthPouductArticleAdapter extends BaseAdapter implements ResultCallBack {



    private Context context;
    /**分享地址*/
    private String shareurl;
    /**分享次数*/
    private List<ProductAnalysis.DataBean.CountBean> countBeen;
    /** 文章列表*/
    private  List<ProductAnalysis.DataBean.ArticlesBean> articlesBeen;
    /** 分享*/
    private Dialog dialog;
    /** 用户手机号*/
    private String mobilePhone;
    /**文章ID*/
    private int articleID;

    public HedlthPouductArticleAdapter(ProductAnalysis.DataBean  beans,Context context) {
        this.context = context;
        this.articlesBeen = beans.getArticles();
        this.countBeen = beans.getCount();
        // Endpoint that receives the share statistics after a successful share.
        shareurl= ApiConsts.ToBETAUGHT_SHARE;
        // Read once at construction from shared storage under "MobileNumber"; every statistics
        // post carries this value.
        mobilePhone = SharedUtils.getSharedUtils().getData(context, "MobileNumber");
    }

    @Override
    public int getCount() {

        // Rows index both articlesBeen and countBeen by position, so the row count is capped by
        // every list that is present.
        return articlesBeen!=null?(countBeen!=null?Math.min(articlesBeen.size(),countBeen.size()):articlesBeen.size()):0;
    }

    @Override
    public Object getItem(int position) {
        // Rows are reached only by position inside getView, so no item object or stable id is
        // supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHodler viewHodler = null;
        // A new row is inflated and its views cached in a tag holder; a recycled convertView
        // reuses the holder from its tag.
        if (convertView==null){
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.headlth_articlelist_item, null);
            viewHodler.hedlth_artic_text = (TextView) convertView.findViewById(R.id.hedlth_artic_text);
            viewHodler.hedlth_artic_img = (ImageView) convertView.findViewById(R.id.hedlth_artic_img);
            viewHodler.hedlth_artic_titile = (TextView) convertView.findViewById(R.id.hedlth_artic_titile);
            viewHodler.hedlth_content_logo = (TextView) convertView.findViewById(R.id.hedlth_content_logo);
            viewHodler.hedlth_artic_sahre_cuome = (TextView) convertView.findViewById(R.id.hedlth_artic_sahre_cuome);
            viewHodler.hedlth_artic_sahre_but = (TextView) convertView.findViewById(R.id.hedlth_artic_sahre_but);
            convertView.setTag(viewHodler);
        }else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        if (articlesBeen!=null){
            viewHodler.hedlth_artic_text.setText(articlesBeen.get(position).getTitle());
            viewHodler.hedlth_artic_titile.setText(articlesBeen.get(position).getTitleDescribe());
            // The nickname is read through the article's getPouductArrt() object.
            viewHodler.hedlth_content_logo.setText(articlesBeen.get(position).getPouductArrt().getNickeName());
            Glide.with(context).load(articlesBeen.get(position).getImageUrl()).into(viewHodler.hedlth_artic_img);}
            // This check sits outside the article block, so it runs even when the article list is
            // null. For example, a count of 12 shows "已经分享了12次".
            if(countBeen!=null) {
                viewHodler.hedlth_artic_sahre_cuome.setText("已经分享了" + countBeen.get(position).getCount() + "次");
            }

        // A fresh listener is attached on every bind, so a recycled row's button acts on its
        // current position.
        viewHodler.hedlth_artic_sahre_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored in the field before the dialog opens because
                // ArticleloadShareInfo reads articleID from the field, not from a parameter.
                articleID = articlesBeen.get(position).getId();
                ArticleShare(articlesBeen.get(position));

            }
        });

        return convertView;
    }

    public void ArticleShare(final ProductAnalysis.DataBean.ArticlesBean articlesBeen) {
        // Each tap creates a new dialog and replaces the field; the button listener later
        // dismisses whichever dialog the field holds.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(dialogView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

        // After showing, the window is stretched to full width with content height, so the
        // bottom-gravity dialog spans the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        // The shared dialog layout is given a share title, and its description line is hidden.
        tg_title.setText("去分享");
        tg_title.setTextColor(context.getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);
        share(articlesBeen);

    }

    private void share(final ProductAnalysis.DataBean.ArticlesBean articlesBeen) {
        View.OnClickListener vs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every wired button, including fx_delete, first closes the dialog. Only the four
                // share ids then reach shareFinally; fx_delete matches no case and just closes.
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        shareFinally(articlesBeen,WechatMoments.NAME,articlesBeen.getId());
                        break;
                    case R.id.btnShareWechat:
                        shareFinally(articlesBeen,Wechat.NAME,articlesBeen.getId());
                        break;
                    case R.id.btnShareQQ:
                        shareFinally(articlesBeen,QQ.NAME,articlesBeen.getId());
                        break;
                    case R.id.btnShareQZone:
                        shareFinally(articlesBeen,QZone.NAME,articlesBeen.getId());
                        break;

                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(vs);  //朋友圈
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(vs);  //微信
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(vs);  //QQ 好友

        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(vs);  // QQ 空间
        dialog.findViewById(R.id.fx_delete).setOnClickListener(vs);
    }


    public void shareFinally(final ProductAnalysis.DataBean.ArticlesBean articlesBeen, final String platformName, final int articleID){
        OnekeyShare oks = new OnekeyShare();
        // The article's jump link is used both as the title link and as the shared page link.
        oks.setTitle(articlesBeen.getTitle());
        oks.setText(articlesBeen.getTitleDescribe());
        oks.setTitleUrl(articlesBeen.getPouductArrt().getJumpUrl()); //网友点进链接后，可以看到分享的详情
        oks.setUrl(articlesBeen.getPouductArrt().getJumpUrl());
        oks.setImageUrl(articlesBeen.getImageUrl());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(context,"分享成功",Toast.LENGTH_SHORT).show();
                // Only a completed share posts statistics, with request code 1. The reply arrives
                // in callBack below.
                BaseActivity.postString(context,shareurl,ArticleloadShareInfo(platformName),HedlthPouductArticleAdapter.this,1);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(context,"分享失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(context,"取消分享",Toast.LENGTH_SHORT).show();
            }
        });
        // With a null or empty name the platform is left unset on OnekeyShare.
        if (!TextUtils.isEmpty(platformName)) {
            oks.setPlatform(platformName);  //微信 。qq
        }
        // 启动分享GUI
        oks.show(context);
    }


    /** 拼接分享统计的请求参数*/
    private String ArticleloadShareInfo( String platformName) {

        String   platform="";
        // Matches are case-sensitive and tried in order, so the first matching substring wins. A
        // name that matches none of them sends an empty platform value.
        if (platformName.contains("QQ")) {
            platform="QQ";

        }else if (platformName.contains("qq")) {
            platform="qq";

        }else if (platformName.contains("微信")) {

            platform="微信";
        }

        else if (platformName.contains("朋友圈")) {
            platform="朋友圈";
        }

        // For example, platform "QQ" and article id 42 give "mobile=<stored
        // number>&articleID=42&platform=QQ&clientType=APP…" followed by the fixed module
        // parameters.
        String PostString = "mobile="+mobilePhone+ "&articleID=" + articleID
                + "&platform=" + platform + "&clientType=APP&logType=info&projectName=xnyx&deviceOs=android&"
                + "pointModule=xnyx_material&shareModule=xnyx_health_center_recommend";

        return PostString;
    }

    @Override
    public void callBack(Object object, int requestCode) {
        // The statistics reply is only logged, at error level, through its toString.
        Log.e("-------->>>",object.toString());
    }

    /**
     * Cached in each row's tag so recycled rows skip the view lookups.
     */
    class ViewHodler {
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

    }

}
