/*
 * Shows an article in a WebView, lets the user share it to a chosen platform, and then reports the
 * share to the server. onCreate takes a serialized ArticlesBean from the bundle extra flag_bundler
 * under key flag_analysis. It copies the bean's jump URL, image, description and title into fields
 * before initviews loads the page. The share image opens a bottom sheet; sharediaglo stores that
 * sheet in the dialog field, which share's click listener later dismisses, so share must run after
 * the field is set. A finished share posts the article id, stored mobile number and a platform
 * label to ToBETAUGHT_SHARE, and the reply is logged in callBack.
 */
package com.dh.star.firstpage.activity.getanassistant;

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

public class ArticleDetailsActivity extends BaseActivity implements ResultCallBack {
    private WebView pouductAnlisis_webview;
    private ImageView pouductAnlisis_fx;   //分享
    private String url;
    private Dialog alertDialog;
    private ProductAnalysis.DataBean.ArticlesBean articlesBean;
    public static final String BUNDLER="flag_bundler";   //bundler 键
    public static final String FLAG_ANALYSIS = "flag_analysis";
    private Dialog dialog;
    private String img,content,title,shareurl,mobilePhone;    //分享图片 描述  标题  请求接口连接
    private int ID=-1,articleID;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_made);
        goBack(findViewById(R.id.back));
        // Endpoint that receives the share log after a successful share in shareFinally.
        shareurl= ApiConsts.ToBETAUGHT_SHARE;
        // Both the bundle and the serialized entry are checked for null before the cast; if either
        // is absent articlesBean stays null.
        if (getIntent().getBundleExtra(BUNDLER)!=null)
        {
            if (getIntent().getBundleExtra(BUNDLER).getSerializable(FLAG_ANALYSIS) != null) {
                articlesBean = (ProductAnalysis.DataBean.ArticlesBean) getIntent().getBundleExtra(BUNDLER).getSerializable(FLAG_ANALYSIS);
            }
        }
        url=articlesBean.getPouductArrt().getJumpUrl();
        img=articlesBean.getImageUrl();
        content=articlesBean.getTitleDescribe();
        title=articlesBean.getTitle();
        initviews();

    }

    /*初始化主页面*/
    private void initviews() {
        pouductAnlisis_webview = (WebView) findViewById(R.id.pouductAnlisis_webview);
        //让WebView可以响应超链接
        pouductAnlisis_webview.setWebViewClient(new WebViewClient());
        //加载文章链接
        pouductAnlisis_webview.loadUrl(url);
        // Settings are applied after loadUrl: JavaScript on, a wide viewport with overview mode so
        // the page is zoomed out to the screen width, and the app cache off.
        pouductAnlisis_webview.getSettings().setJavaScriptEnabled(true);
        pouductAnlisis_webview.getSettings().setUseWideViewPort(true);
        pouductAnlisis_webview.getSettings().setLoadWithOverviewMode(true);
        pouductAnlisis_webview.getSettings().setAppCacheEnabled(false);
        //分享图片
        pouductAnlisis_fx = (ImageView) findViewById(R.id.pouductAnlisis_fx);
        pouductAnlisis_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharediaglo();
            }
        });
    }


    private void sharediaglo() {
        // Assigns the dialog field that share's listener dismisses; each tap on the share image
        // replaces it with a new sheet.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        tg_title.setText("去分享");
        tg_title.setTextColor(getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);
        share();
    }
      /*分享的点击事件*/
    private void share() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button closes the sheet; fx_delete has no case, so it only closes it.
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        // Every case passes the article in articlesBean and a ShareSDK platform
                        // name, which ArticleloadShareInfo later matches.
                        shareFinally(ArticleDetailsActivity.this, articlesBean, WechatMoments.NAME);
                        break;
                    case R.id.btnShareWechat:
                        shareFinally(ArticleDetailsActivity.this,articlesBean,Wechat.NAME);
                        break;
                    case R.id.btnShareQQ:
                        shareFinally(ArticleDetailsActivity.this,articlesBean,QQ.NAME);
                        break;
                    case R.id.btnShareQZone:
                        shareFinally(ArticleDetailsActivity.this,articlesBean,QZone.NAME);
                        break;
                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(listener); // 分享到朋友圈
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(listener); // 分享到微信好友
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(listener); // 分享到QQ好友
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(listener); // 分享到QQ空间
        dialog.findViewById(R.id.fx_delete).setOnClickListener(listener); //辅助删除键
    }

    /*分享*/
    public  void shareFinally(ArticleDetailsActivity context, ProductAnalysis.DataBean.ArticlesBean articlesBean,final String platformName) {
        // Builds a one-key share of the article: title, description and image come from the bean,
        // and the jump URL serves as both the title link and the page link.
        final OnekeyShare oks = new OnekeyShare();
        oks.setTitle(articlesBean.getTitle());
        oks.setText(articlesBean.getTitleDescribe());
        oks.setTitleUrl(articlesBean.getPouductArrt().getJumpUrl());
        oks.setUrl(articlesBean.getPouductArrt().getJumpUrl());
        oks.setImageUrl(articlesBean.getImageUrl());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(ArticleDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                // Only a completed share is reported: the string from ArticleloadShareInfo goes to
                // shareurl through postString with this activity as the ResultCallBack and type 1,
                // so the reply reaches callBack; errors and cancels only show a toast.
                postString(ArticleDetailsActivity.this, shareurl, ArticleloadShareInfo(platformName), ArticleDetailsActivity.this, 1);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(ArticleDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(ArticleDetailsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // The platform is set only for a non-empty name; all four buttons pass a platform
        // constant.
        if (!TextUtils.isEmpty(platformName)) {
            oks.setPlatform(platformName);
        }
        oks.show(this);
    }

    /**
     * Builds the parameter string for the share log and, along the way, stores the mobile number
     * and article id in fields.
     */
    private String ArticleloadShareInfo(String platformName) {
        String platform = "";
        // Tests run in order and the first substring match wins: a name containing both QQ and 微信
        // yields QQ, and a name matching none leaves platform empty, so the string carries
        // platform= with no value.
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
        articleID=articlesBean.getId();
        // Values are joined without URL encoding; for article id 7 and platform QQ the middle
        // reads articleID=7&platform=QQ, followed by fixed client and module fields.
        String params = "mobile=" + mobilePhone + "&articleID=" + articleID + "&platform=" + platform + "&clientType=APP&logType=info&projectName=xnyx&deviceOs=android&pointModule=xnyx_material&shareModule=xnyx_product_analysis";
        return params;
    }
    @Override
    public void callBack(Object object, int type) {
        // Logs the server reply for the share report; type is not checked.
        Log.e("-------->>>", object.toString());
    }
}
