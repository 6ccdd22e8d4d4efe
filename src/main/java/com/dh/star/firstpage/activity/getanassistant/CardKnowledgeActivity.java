/*
 * Shows one knowledge-card article in a WebView and lets the user share it through the ShareSDK
 * one-key share UI. onCreate reads the serialized article from the intent, takes its module jump
 * URL and loads it, while MyWebViewClient shows a loading dialog for each page load. Tapping the
 * share icon opens a bottom sheet whose buttons close it and call shareFinally with a platform
 * name. When a share completes, ArticleloadShareInfo builds a form-style report that postString
 * sends to the share endpoint, passing this activity as the result callback.
 */
package com.dh.star.firstpage.activity.getanassistant;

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
import com.dh.star.bean.assistant.KnowledgeCard;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;

import java.util.HashMap;

/*
* 知识卡片wenview详情
* */
public class CardKnowledgeActivity extends BaseActivity implements ResultCallBack{

    /**
     * Key of the outer Bundle extra; the article itself sits inside that bundle under
     * FLAG_KONWLEDGECARD.
     */
    public static final String FLAG_BUNDLE = "flag_bundler";
    public static final String FLAG_KONWLEDGECARD = "flag_knowledgecard";
    private  Dialog dialog;
    private String uri;
    /**
     * Article being shown and shared, filled only from the intent bundle in onCreate.
     */
    private KnowledgeCard.DataBean.ArticlesBean articlesBean ;
    private WebView card_webview;
    private ImageView card_fx;
    private String shareurl;
    /**
     * Loading dialog, created on the first page start and reused for every later load.
     */
    private Dialog alertDialog;
    /**
     * articleID and mobilePhone are rewritten each time ArticleloadShareInfo builds a report.
     */
    private int articleID;
    private String mobilePhone;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardknowledge_activity);
        goBack(findViewById(R.id.back));
        // Endpoint that receives the share-success report posted from the share callback.
        shareurl = ApiConsts.ToBETAUGHT_SHARE ;
        // Both nesting levels are checked before the cast: the outer Bundle and the Serializable
        // stored inside it.
        if (getIntent().getBundleExtra(FLAG_BUNDLE) != null) {
            if (getIntent().getBundleExtra(FLAG_BUNDLE).getSerializable(FLAG_KONWLEDGECARD) != null) {
                 articlesBean = (KnowledgeCard.DataBean.ArticlesBean)
                        getIntent().getBundleExtra(FLAG_BUNDLE).getSerializable(FLAG_KONWLEDGECARD);
            }
        }
        // The page shown is the article module's jump URL, the same URL shareFinally later uses as
        // the share link.
        uri= articlesBean.getMoudle().getJumpUrl();
        initviews();
    }
    /*
    * 初始化页面信息
    * */
    private void initviews() {
        card_webview = (WebView) findViewById(R.id.card_webview);
        card_fx = (ImageView) findViewById(R.id.card_fx);
        card_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharediaglo();
            }
        });
        // Wide viewport plus overview mode make the page lay out at its own viewport width and
        // then scale to fit the screen.
        card_webview.getSettings().setUseWideViewPort(true);
        card_webview.getSettings().setJavaScriptEnabled(true);
        card_webview.getSettings().setLoadWithOverviewMode(true);
        card_webview.getSettings().setAppCacheEnabled(false);//关闭webview中缓存
        // Setting a client keeps link navigation inside this WebView and gives the load callbacks
        // that drive the loading dialog.
        card_webview.setWebViewClient(new MyWebViewClient());
        card_webview.loadUrl(uri);
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Any exception while building or showing the dialog is swallowed, so a page load
            // never fails because of the dialog.
            try {
                // 弹出框
                if (alertDialog == null) {
                    alertDialog = new Dialog(CardKnowledgeActivity.this, R.style.CustomDialog);
                    View dView = LayoutInflater.from(CardKnowledgeActivity.this).inflate(R.layout.loading_layout,
                            null);
                    alertDialog.setContentView(dView);
                }
                alertDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Relies on onPageStarted having already created alertDialog for this load.
            alertDialog.dismiss();
        }
    }

    /**
     * Builds a new share sheet on every tap: the dialog is anchored to the bottom and stretched to
     * full width.
     */
    private void sharediaglo() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        // Width and height are applied after show(); full width with wrap-content height gives a
        // sheet across the bottom of the screen.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        dialog.getWindow().setAttributes(params);


        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        // The shared dialog layout is reused: its title becomes "去分享" in gray and its description
        // line is hidden.
        tg_title.setText("去分享");
        tg_title.setTextColor(getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);
        // share() must run after the dialog exists, because it looks up the buttons inside
        // this.dialog.
        share();
    }
    /*
    * 知识卡片内容详情分享渠道
    * */
    private void share() {
        // One listener serves all five buttons; it always closes the sheet first, and fx_delete
        // matches no case, so that button only closes it.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.btnShareWechat:
                        shareFinally(CardKnowledgeActivity.this,articlesBean,Wechat.NAME);

                        break;
                    case R.id.btnShareCircle:
                        shareFinally(CardKnowledgeActivity.this,articlesBean,WechatMoments.NAME);

                        break;
                    case R.id.btnShareQQ:
                        shareFinally(CardKnowledgeActivity.this,articlesBean,QQ.NAME);

                        break;
                    case R.id.btnShareQZone:
                        shareFinally(CardKnowledgeActivity.this,articlesBean,QZone.NAME);
                        break;
                }
            }
        };
        this.dialog.findViewById(R.id.btnShareCircle).setOnClickListener(listener);
        this.dialog.findViewById(R.id.btnShareWechat).setOnClickListener(listener);
        this.dialog.findViewById(R.id.btnShareQQ).setOnClickListener(listener);
        this.dialog.findViewById(R.id.btnShareQZone).setOnClickListener(listener);
        this.dialog.findViewById(R.id.fx_delete).setOnClickListener(listener);
    }

    /**
     * Fills OnekeyShare with the article title, description and image, using the jump URL both as
     * the title link and as the shared URL.
     */
    public void shareFinally(CardKnowledgeActivity context, final KnowledgeCard.DataBean.ArticlesBean articlesBean, final String plateform){
        OnekeyShare oks = new OnekeyShare();
//设置分享标题
        oks.setTitle(articlesBean.getTitle());
//设置分享内容
        oks.setText(articlesBean.getTitleDescribe());
//设置点击链接的url
        oks.setTitleUrl(articlesBean.getMoudle().getJumpUrl());
//设置连接你的url
        oks.setUrl(articlesBean.getMoudle().getJumpUrl());
        oks.setImageUrl(articlesBean.getImageUrl());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completed share shows the success toast and posts the report; the
                // report's platform label comes from the name the button passed in.
                Toast.makeText(CardKnowledgeActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                //分享成功回调通知
                postString(CardKnowledgeActivity.this, shareurl,
                        ArticleloadShareInfo(plateform), CardKnowledgeActivity.this, 1);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(CardKnowledgeActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(CardKnowledgeActivity.this,"取消分享",Toast.LENGTH_SHORT).show();
            }
        });
// 启动分享GUI
        if(!TextUtils.isEmpty(plateform)){
            oks.setPlatform(plateform);
        }

        oks.show(this);
    }


    //资讯,知识卡片分享返回参数
    private String ArticleloadShareInfo(String plat) {
        // The label comes from the first substring that matches, in the order tested, so a name
        // containing "QQ" gives "QQ"; a name matching none leaves platform empty.
        String platform="";
        if(plat.contains("QQ")){
            platform="QQ";
        }else if(plat.contains("qq")){
            platform="qq";
        }else if(plat.contains("微信")){
            platform="微信";
        }else if(plat.contains("朋友圈")){
            platform="朋友圈";
        }
        SharedUtils utils = SharedUtils.getSharedUtils();
        // The phone number is read from shared storage under "MobileNumber" on each call.
        mobilePhone = utils.getData(this,"MobileNumber");
        articleID =articlesBean.getId() ;
        // Form-style query: mobile, article id and platform label, followed by fixed tags for
        // client type, log type, project, OS and modules, for example
        // mobile=<phone>&articleID=42&platform=QQ&clientType=APP&….
        String params = "mobile="+mobilePhone+"&articleID="+articleID
                +"&platform="+platform+"&clientType=APP&logType=info&projectName=xnyx&deviceOs=android&pointModule=xnyx_material&shareModule=xnyx_knowledge_card";
        return params;
    }

    @Override
    public void callBack(Object object, int nFlag) {
        // The server's reply to the share report is only logged.
        Log.e("-------->>>",object.toString());
    }
}
