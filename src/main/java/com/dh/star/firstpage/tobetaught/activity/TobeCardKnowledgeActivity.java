/*
 * Shows a knowledge card article in a WebView and lets the user share it to WeChat Moments,
 * WeChat, QQ or QZone through ShareSDK's OnekeyShare. onCreate reads the article from the intent,
 * takes its jump URL and reads the saved seller and support IDs, then initviews loads that URL and
 * wires the share icon. The icon opens a bottom sheet whose buttons lead to shareFinally, which
 * builds share links tagged with seller, support and target parameters. A completed share posts a
 * form-encoded log to the share endpoint, and callBack only logs the reply.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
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
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.firstpage.tobetaught.bean.ToBo;
import com.dh.star.http.ApiConsts;

import java.util.HashMap;

/*
     知识卡页面
*/
public class TobeCardKnowledgeActivity extends BaseActivity implements ResultCallBack {
    private WebView card_webview;
    private ImageView card_fx;
    /**
     * Article passed in by the caller; its jump URL is both the page loaded here and the base of
     * every share link.
     */
    private ToBo.DataBean.ArticlesBean articlesBean;
    /**
     * Callers put the article as a Serializable under FLAG_KONWLEDGECARD inside a Bundle stored as
     * the FLAG_BUNDLE extra; onCreate needs both keys to find it.
     */
    public static final String FLAG_KONWLEDGECARD = "flag_knowledgecard";
    public static final String FLAG_BUNDLE = "flag_bundler";
    private String uri;
    /**
     * Read once in onCreate from the saved "userid" and "supportID" entries and appended to every
     * share link.
     */
    private String sellUserID;
    private String supportID;
    private String shareurl;
    /**
     * Share sheet, held in a field so the listener built in share() can dismiss it; a new one is
     * built on each tap of the share icon.
     */
    private Dialog dialog;
    private String mobilePhone;
    private int articleID;
    /**
     * Loading dialog, created on the first page start and reused for later loads.
     */
    private Dialog alertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardknowledge_activity);
        goBack(findViewById(R.id.back));
        // The bundle is checked before its entry, so a missing extra does not fail inside this
        // test.
        if (getIntent().getBundleExtra(FLAG_BUNDLE) != null && getIntent().getBundleExtra(FLAG_BUNDLE).getSerializable(FLAG_KONWLEDGECARD) != null) {
            articlesBean = (ToBo.DataBean.ArticlesBean) getIntent().getBundleExtra(FLAG_BUNDLE).getSerializable(FLAG_KONWLEDGECARD);
        }
        uri = articlesBean.getPouductArrt().getJumpUrl();
        sellUserID = SharedUtils.getSharedUtils().getData(this, "userid");
        supportID = SharedUtils.getSharedUtils().getData(this, "supportID");
        initviews();
    }


    private void initviews() {
        card_webview = (WebView) findViewById(R.id.card_webview);
        card_fx = (ImageView) findViewById(R.id.card_fx);
        card_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharediaglo();
            }
        });

        // Wide viewport plus overview mode fit the page to the screen width, JavaScript is on for
        // the page's scripts, and the HTML5 application cache is off.
        card_webview.getSettings().setUseWideViewPort(true);
        card_webview.getSettings().setJavaScriptEnabled(true);
        card_webview.getSettings().setLoadWithOverviewMode(true);
        card_webview.getSettings().setAppCacheEnabled(false);
        // Setting a WebViewClient keeps link navigation inside this WebView, and this one shows
        // the loading dialog around each load.
        card_webview.setWebViewClient(new MyWebViewClient());
        card_webview.loadUrl(uri);

    }

    /**
     * 分享
     */
    private void sharediaglo() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The window attributes are changed after show(); width -1 is MATCH_PARENT and height -2
        // is WRAP_CONTENT, so the sheet spans the screen and is as tall as its content.
        dialog.show();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = -1;
        p.height = -2;
        dialog.getWindow().setAttributes(p);     //设置生效
        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        // The shared dialog layout is reused: its title is set to "share" and the description line
        // is hidden.
        tg_title.setText("去分享");
        tg_title.setTextColor(getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);
        // Must run after setContentView, since share() looks its buttons up in the dialog.
        share();

    }

    private void share() {
        // One listener serves all five buttons; it dismisses the sheet first, and fx_delete has no
        // case, so that button only closes the sheet.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        shareFinally(TobeCardKnowledgeActivity.this, articlesBean, WechatMoments.NAME, v);
                        break;
                    case R.id.btnShareWechat:
                        shareFinally(TobeCardKnowledgeActivity.this, articlesBean, Wechat.NAME, v);
                        break;
                    case R.id.btnShareQQ:
                        shareFinally(TobeCardKnowledgeActivity.this, articlesBean, QQ.NAME, v);
                        break;
                    case R.id.btnShareQZone:
                        shareFinally(TobeCardKnowledgeActivity.this, articlesBean, QZone.NAME, v);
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

    /**
     * Builds the share content from the article and opens OnekeyShare for platform s. The pressed
     * button decides the target tag: Moments "p", WeChat "c", QQ and QZone the literal text
     * "null". For jump URL J, seller 12 and support 3, WeChat gets
     * "J&sellID=12&supportID=3&share=true&target=c". Title, text and image are the same for every
     * button.
     */
    public void shareFinally(final TobeCardKnowledgeActivity tobeCardKnowledgeActivity, ToBo.DataBean.ArticlesBean articlesBean, final String s, View v) {
        OnekeyShare oks = new OnekeyShare();

        switch (v.getId()) {
            // 朋友圈
            case R.id.btnShareCircle:
                oks.setTitle(articlesBean.getTitle());
                oks.setText(articlesBean.getTitleDescribe());
                // Title URL and URL get the same link; "p" and "c" are the source values the
                // browse list turns into icons.
                oks.setTitleUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID + "&supportID=" + supportID + "&share=true&target=p");
                oks.setUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID + "&supportID=" + supportID + "&share=true&target=p");
                oks.setImageUrl(articlesBean.getImageUrl());
                break;
            // 微信好友
            case R.id.btnShareWechat:
                oks.setTitle(articlesBean.getTitle());
                oks.setText(articlesBean.getTitleDescribe());
                oks.setTitleUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID + "&supportID=" + supportID + "&share=true&target=c");
                oks.setUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID + "&supportID=" + supportID + "&share=true&target=c");
                oks.setImageUrl(articlesBean.getImageUrl());
                break;
               // QQ
            case R.id.btnShareQQ:
                oks.setTitle(articlesBean.getTitle());
                oks.setText(articlesBean.getTitleDescribe());
                // QQ and QZone both send the literal text "null" as target.
                oks.setTitleUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID + "&supportID=" + supportID + "&share=true&target=null");
                oks.setUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID + "&supportID=" + supportID + "&share=true&target=null");
                oks.setImageUrl(articlesBean.getImageUrl());
                break;
                //QQ空间
            case R.id.btnShareQZone:
                oks.setTitle(articlesBean.getTitle());
                oks.setText(articlesBean.getTitleDescribe());
                oks.setTitleUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID + "&supportID=" + supportID + "&share=true&target=null");
                oks.setUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID + "&supportID=" + supportID + "&share=true&target=null");
                oks.setImageUrl(articlesBean.getImageUrl());
                break;

        }

        // Only a completed share is logged to the server; error and cancel just show a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(TobeCardKnowledgeActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                // s is the platform name passed to shareFinally, captured through the final
                // parameter.
                postString(TobeCardKnowledgeActivity.this, ApiConsts.ToBETAUGHT_SHARE, ArticleloadShareInfo(s), TobeCardKnowledgeActivity.this, 1);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(TobeCardKnowledgeActivity.this, "分享失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(TobeCardKnowledgeActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });


        // 启动分享GUI
        if (!TextUtils.isEmpty(s)) {
            // With a platform name set, OnekeyShare goes straight to that platform instead of
            // showing its own picker.
            oks.setPlatform(s);
        }
        oks.show(this);

    }

    //表单提交
    private String ArticleloadShareInfo(String s) {
        // Maps the platform name to a label by substring test, in order, so a name containing "QQ"
        // wins over later checks; a name matching none of the four leaves platform empty.
        String platform = "";
        if (s.contains("QQ")) {
            platform = "QQ";
        } else if (s.contains("qq")) {
            platform = "qq";
        } else if (s.contains("微信")) {
            platform = "微信";
        } else if (s.contains("朋友圈")) {
            platform = "朋友圈";
        }
        // Phone and article ID are reread on every call and kept in fields.
        mobilePhone = SharedUtils.getSharedUtils().getData(this, "MobileNumber");
        articleID = articlesBean.getId();
        Log.e("mobilePhone:", mobilePhone);
        Log.e("articleID:", articleID + "");
        // Form body for the share log; for article 42 shared to QQ it reads
        // "mobile=M&articleID=42&platform=QQ&clientType=APP..." with the fixed project and module
        // fields after it.
        String PostItemInfo = "mobile=" + mobilePhone + "&articleID=" + articleID + "&platform=" + platform + "&clientType=APP&logType=info&projectName=xnyx&deviceOs=android&pointModule=xnyx_material&shareModule=xnyx_knowledge_card";
        return PostItemInfo;
    }

    @Override
    public void callBack(Object obj, int type) {
        Log.e("-------->>>", obj.toString());
    }

    /**
     * Shows one shared loading dialog when each page starts and hides it when the page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Any failure creating or showing the dialog is ignored so the page load carries on.
            try {
                if (alertDialog == null) {
                    alertDialog = new Dialog(TobeCardKnowledgeActivity.this, R.style.CustomDialog);
                    alertDialog.setContentView(LayoutInflater.from(TobeCardKnowledgeActivity.this).inflate(
                            R.layout.loading_layout, null));
                }
                alertDialog.show();
            } catch (Exception e) {
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // alertDialog was set in onPageStarted, which runs before this for a load.
            alertDialog.dismiss();
        }
    }
}
