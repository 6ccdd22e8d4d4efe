/*
 * Shows a product-analysis article from the intent in a WebView and lets the user share it. The
 * share icon opens a bottom dialog with four platform buttons. Each button dismisses the dialog
 * and hands the article's title, description, jump URL and image to OnekeyShare for that single
 * platform. When a share completes, a share-log form is posted to the share endpoint, and the
 * reply is only logged in callBack.
 */
package com.dh.star.healthhall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dh.star.http.ApiConsts;

import java.util.HashMap;

public class HedlthArticleDetailsActivity extends BaseActivity implements ResultCallBack {
    public static final String BUNDLER = "flag_bundler";
    public static final String FLAG_ANALYSIS = "flag_analysis";
    private String url, img;
    private ProductAnalysis.DataBean.ArticlesBean articlesBean;
    private String content;
    private String title;
    private Dialog dialog;
    private Dialog alertDialog;
    //分享
    private String shareurl;
    private String mobilePhone;
    private int articleID;
    private int ID = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_made);
        goBack(findViewById(R.id.back));
        shareurl = ApiConsts.ToBETAUGHT_SHARE;
        // The article bean must be in the intent. The reads below use it without a null check, so
        // a missing extra makes onCreate throw.
        if (getIntent().getBundleExtra(BUNDLER) != null) {
            if (getIntent().getBundleExtra(BUNDLER).getSerializable(FLAG_ANALYSIS) != null) {
                articlesBean = (ProductAnalysis.DataBean.ArticlesBean) getIntent().getBundleExtra(BUNDLER).getSerializable(FLAG_ANALYSIS);
            }
        }
        url = articlesBean.getPouductArrt().getJumpUrl();
        img = articlesBean.getImageUrl();
        content = articlesBean.getTitleDescribe();
        title = articlesBean.getTitle();
        initviews();
    }


    private WebView pouductAnlisis_webview;
    private ImageView pouductAnlisis_fx;

    private void initviews() {
        pouductAnlisis_webview = (WebView) findViewById(R.id.pouductAnlisis_webview);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to an external browser.
        pouductAnlisis_webview.setWebViewClient(new WebViewClient());
        pouductAnlisis_webview.loadUrl(url);
        pouductAnlisis_webview.getSettings().setJavaScriptEnabled(true);
        // Wide viewport together with overview mode scales the page so that it fits the screen
        // width.
        pouductAnlisis_webview.getSettings().setUseWideViewPort(true);         //支持viewport属性，webview的缩放比例不收该属性控制
        pouductAnlisis_webview.getSettings().setLoadWithOverviewMode(true);
        pouductAnlisis_webview.getSettings().setAppCacheEnabled(false);         //不加载缓存内容

        pouductAnlisis_fx = (ImageView) findViewById(R.id.pouductAnlisis_fx);
        pouductAnlisis_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharediaglo();

            }
        });
    }

    private void sharediaglo() {
        // The layout attributes are changed after show(), and the dialog is pinned to the bottom
        // and stretched to full width with content height.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        /*获得窗体对象*/
        Window dialogWindow = dialog.getWindow();
        /*设置窗口出现的位置*/
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        //设置dialog的宽度
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = LinearLayout.LayoutParams.MATCH_PARENT;
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);

        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        tg_title.setText("去分享");
        tg_title.setTextColor(this.getResources().getColor(R.color.graycolor));
        // The dialog layout is shared, so its title is set to "去分享" here and the description line
        // is hidden.
        tg_ms.setVisibility(View.GONE);
        // Must run after setContentView, because share() looks up the buttons inside this dialog's
        // view.
        share();
    }

    private void share() {
        // A single listener serves all five buttons and dismisses the dialog first. fx_delete
        // matches no case, so that button only closes the dialog.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.btnShareCircle://朋友圈
                        shareFinally(HedlthArticleDetailsActivity.this, articlesBean, WechatMoments.NAME);
                        break;
                    case R.id.btnShareWechat://微信
                        shareFinally(HedlthArticleDetailsActivity.this, articlesBean, Wechat.NAME);
                        break;
                    case R.id.btnShareQQ://qq
                        shareFinally(HedlthArticleDetailsActivity.this, articlesBean, QQ.NAME);
                        break;
                    case R.id.btnShareQZone://空间
                        shareFinally(HedlthArticleDetailsActivity.this, articlesBean, QZone.NAME);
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

    public void shareFinally(HedlthArticleDetailsActivity articleDetailsActivity, ProductAnalysis.DataBean.ArticlesBean articlesBean, final String platformName) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(articlesBean.getTitle());
        oks.setText(articlesBean.getTitleDescribe());
        // The jump URL is used as both the title link and the shared link, the same page the
        // WebView shows.
        oks.setTitleUrl(articlesBean.getPouductArrt().getJumpUrl());
        oks.setUrl(articlesBean.getPouductArrt().getJumpUrl());
        oks.setImageUrl(articlesBean.getImageUrl());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(HedlthArticleDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                //成功
                String data = ArticleloadShareInfo(platformName);
                postString(HedlthArticleDetailsActivity.this, shareurl, data, HedlthArticleDetailsActivity.this, 1);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(HedlthArticleDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(HedlthArticleDetailsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });

        // 直接分享到指定平台，不显示编辑页面
        if (!TextUtils.isEmpty(platformName)) {
            oks.setPlatform(platformName);
        }
        oks.show(this);
    }

    private String ArticleloadShareInfo(String platformName) {
        String platform = "";
        // The checks run in order and the first substring match wins; for example, a name
        // containing "QQ" gives "QQ". A name that matches none of them leaves platform empty, and
        // the log is still posted.
        if (platformName.contains("QQ")) {
            platform = "QQ";
        } else if (platformName.contains("qq")) {
            platform = "qq";
        } else if (platformName.contains("微信")) {
            platform = "微信";
        } else if (platformName.contains("朋友圈")) {
            platform = "朋友圈";
        }
        mobilePhone = SharedUtils.getSharedUtils().getData(this, "MobileNumber");

        articleID = articlesBean.getId();
        // A form body with values left unencoded. For example, mobile 123 and article 42 shared to
        // QQ give mobile=123&articleID=42&platform=QQ&clientType=APP followed by the fixed
        // logType, projectName, deviceOs, pointModule and shareModule fields.
        String data = "mobile=" + mobilePhone + "&articleID=" + articleID + "&platform=" + platform + "&clientType=APP" + "&logType=info&projectName=xnyx&deviceOs=android&pointModule=xnyx_material" + "&shareModule=" + "xnyx_health_center_recommend";
        return data;
    }

    @Override
    public void callBack(Object object, int type) {
        // The share-log reply is only logged, so a failed log post is not shown to the user.
        Log.e("-------->>>", object.toString());
    }
}
