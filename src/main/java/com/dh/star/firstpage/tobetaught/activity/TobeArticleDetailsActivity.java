/*
 * Shows one article in a WebView and lets the user share it to WeChat Moments, WeChat, QQ or
 * QZone, then reports each completed share to the server. onCreate takes the article from the
 * intent, reads the seller and support ids from SharedUtils and loads the article's jump URL.
 * Tapping the share icon builds a bottom dialog whose buttons call shareFinally. shareFinally
 * configures OnekeyShare with the article's title, description, image and a link tagged with those
 * ids, and its completion callback posts the text from ArticleloadShareInfo with job id 1, whose
 * reply reaches callBack.
 */
package com.dh.star.firstpage.tobetaught.activity;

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
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.firstpage.tobetaught.bean.ToBo;
import com.dh.star.http.ApiConsts;

import java.util.HashMap;

//文章详情页
public class TobeArticleDetailsActivity extends BaseActivity implements ResultCallBack {
    /**
     * The article being shown and shared; its jump URL, title, description, image and id feed both
     * the WebView and every share.
     */
    private ToBo.DataBean.ArticlesBean articlesBean;
    private Dialog alertDialog;
    private String url;
    /**
     * Read once in onCreate and appended to every shared link as sellID and supportID.
     */
    private String sellUserID,supportID;

    /**
     * Key of the article inside the bundle stored under BUNDLER; callers must use both keys to
     * pass the article.
     */
    public static final String FLAG_ANALYSIS = "flag_analysis";
    public static final String BUNDLER = "flag_bundler";
    private int ID = -1;
    private ImageView pouductAnlisis_fx;
    private WebView pouductAnlisis_webview;
    private Dialog dialog;          //分享的Dialog
    private String  shareurl;             //分享的产品的路径
    private String mobilePhone;         //手机号码
    private int articleID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_made);
        goBack(findViewById(R.id.back));

        // The article is cast and assigned only when both the bundle and its FLAG_ANALYSIS entry
        // are present.
        if (getIntent().getBundleExtra(BUNDLER) != null) {
            if (getIntent().getBundleExtra(BUNDLER).getSerializable(FLAG_ANALYSIS) != null) {
                articlesBean = (ToBo.DataBean.ArticlesBean) getIntent().getBundleExtra(BUNDLER).getSerializable(FLAG_ANALYSIS);
            }
        }
        // Callers must supply the article, since its jump URL is read here without a check.
        url=articlesBean.getPouductArrt().getJumpUrl();
        //销售人的id
        sellUserID = SharedUtils.getSharedUtils().getData(this, "userid");
        supportID=SharedUtils.getSharedUtils().getData(this,"supportID");
        initviews();
    }

    //初始化组件id
    private void initviews() {
        pouductAnlisis_webview = (WebView) findViewById(R.id.pouductAnlisis_webview);
        // A plain WebViewClient keeps page navigation inside this WebView instead of passing links
        // to another app.
        pouductAnlisis_webview.setWebViewClient(new WebViewClient());
        pouductAnlisis_webview.loadUrl(url);
        pouductAnlisis_webview.getSettings().setJavaScriptEnabled(true);      //支持js
        // Wide viewport together with overview mode scales the page to fit the screen width.
        pouductAnlisis_webview.getSettings().setUseWideViewPort(true);
        pouductAnlisis_webview.getSettings().setLoadWithOverviewMode(true);
        pouductAnlisis_webview.getSettings().setAppCacheEnabled(false);   // 不使用缓存
        pouductAnlisis_fx = (ImageView) findViewById(R.id.pouductAnlisis_fx);

        pouductAnlisis_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               sharediaglo();       //分享的Dialog
            }
        });
    }

    //分享的Dialog
    private void sharediaglo() {
        // Kept in a field so the button listener built in share() can dismiss it.
        dialog = new Dialog (this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View view = LayoutInflater.from (this).inflate (R.layout.layout_dialog_qtg, null);
        //将布局设置给Dialog
        dialog.setContentView (view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow ();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity (Gravity.BOTTOM);
        // Size is set after show(): the width fills the screen and the height wraps the layout,
        // and the attributes are written back through setAttributes.
        dialog.show ();
        //获得窗体的属性并设置给窗体
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        tg_title.setText("去分享");
        tg_title.setTextColor(getResources().getColor(R.color.graycolor));
        //隐藏文本
        tg_ms.setVisibility(View.GONE);
        // Wires the dialog's buttons; it must follow setContentView so findViewById on the dialog
        // finds them.
        share();
    }

    //分享的点击事件
    private void share(){
        // One listener serves all five buttons; every click first dismisses the dialog, and
        // fx_delete matches no case, so it only closes the dialog.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.btnShareCircle:
                        // The platform name constant travels on to shareFinally and later to
                        // ArticleloadShareInfo.
                        shareFinally(TobeArticleDetailsActivity.this, articlesBean, WechatMoments.NAME, view);
                        break;
                    case R.id.btnShareWechat:
                        shareFinally(TobeArticleDetailsActivity.this, articlesBean, Wechat.NAME, view);
                        break;
                    case R.id.btnShareQQ:
                        shareFinally(TobeArticleDetailsActivity.this, articlesBean, QQ.NAME, view);
                        break;
                    case R.id.btnShareQZone:
                        shareFinally(TobeArticleDetailsActivity.this, articlesBean, QZone.NAME, view);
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
     * 分享
     *
     * @param activity
     * @param articlesBean
     * @param platformToShare 分享到哪儿
     * @param view 按钮
     */
    public void shareFinally(final TobeArticleDetailsActivity activity, final ToBo.DataBean.ArticlesBean articlesBean, final String platformToShare, View view) {
        OnekeyShare oks = new OnekeyShare();
        // The branch is chosen by the clicked button's id, not by platformToShare, and only the
        // target value differs: Moments adds target=p, WeChat target=c, and QQ and QZone the
        // literal text target=null.
        switch (view.getId()) {
            case R.id.btnShareCircle:
                oks.setTitle(articlesBean.getTitle());
                oks.setText(articlesBean.getTitleDescribe());
                // Parameters start with "&", so the jump URL is expected to already carry a query
                // string; with sellUserID "u1" and supportID "s1" the link ends
                // "&sellID=u1&supportID=s1&share=true&target=p".
                oks.setTitleUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID+"&supportID="+supportID+"&share=true&target=p");
                oks.setUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID+"&supportID="+supportID+"&share=true&target=p");
                oks.setImageUrl(articlesBean.getImageUrl());
                break;
            case R.id.btnShareWechat:
                oks.setTitle(articlesBean.getTitle());
                oks.setText(articlesBean.getTitleDescribe());
                oks.setTitleUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID+"&supportID="+supportID+"&share=true&target=c");
                oks.setUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID+"&supportID="+supportID+"&share=true&target=c");
                oks.setImageUrl(articlesBean.getImageUrl());
                break;
            case R.id.btnShareQQ:
                oks.setTitle(articlesBean.getTitle());
                oks.setText(articlesBean.getTitleDescribe());
                oks.setTitleUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID+"&supportID="+supportID+"&share=true&target=null");
                oks.setUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID+"&supportID="+supportID+"&share=true&target=null");
                oks.setImageUrl(articlesBean.getImageUrl());
                break;
            case R.id.btnShareQZone:
                oks.setTitle(articlesBean.getTitle());
                oks.setText(articlesBean.getTitleDescribe());
                oks.setTitleUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID+"&supportID="+supportID+"&share=true&target=null");
                oks.setUrl(articlesBean.getPouductArrt().getJumpUrl() + "&sellID=" + sellUserID+"&supportID="+supportID+"&share=true&target=null");
                oks.setImageUrl(articlesBean.getImageUrl());
                break;
        }
        // Only onComplete reports to the server; errors and cancels just show a toast.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(TobeArticleDetailsActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
                //请求接口上传分享的信息
                postString(TobeArticleDetailsActivity.this, ApiConsts.ToBETAUGHT_SHARE,ArticleloadShareInfo(platformToShare) , TobeArticleDetailsActivity.this,1);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(TobeArticleDetailsActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(TobeArticleDetailsActivity.this,"取消分享",Toast.LENGTH_SHORT).show();
            }
        });
        // The target platform is set only when a name was given.
        if (!TextUtils.isEmpty(platformToShare)) {
            oks.setPlatform(platformToShare);
        }
        oks.show(this);
    }

    //分享时上传的数据
    private String ArticleloadShareInfo(String platformToShare) {
        // Maps the platform name by substring, and the first match wins in the order QQ, qq, 微信,
        // 朋友圈; a name that matches none sends platform with no value.
        String platform = "";
        if (platformToShare.contains("QQ")) {
            platform = "QQ";
        } else if (platformToShare.contains("qq")) {
            platform = "qq";
        } else if (platformToShare.contains("微信")) {
            platform = "微信";
        } else if (platformToShare.contains("朋友圈")){
            platform = "朋友圈";
        }
        //手机号
        mobilePhone = SharedUtils.getSharedUtils().getData(this,"MobileNumber");
        articleID = articlesBean.getId();//文章Id
        // Form-style body of key=value pairs joined by "&"; mobile, article id and the mapped
        // platform vary, and the other six fields are fixed.
        String info = "mobile=" + mobilePhone +
                "&articleID=" + articleID +
                "&platform=" + platform +
                "&clientType=APP" +
                "&logType=info" +
                "&projectName=xnyx" +
                "&deviceOs=android" +
                "&pointModule=xnyx_material" +
                "&shareModule=xnyx_product_analysis";
        return info;
    }

    @Override
    public void callBack(Object result, int jobId) {
          // Logs the reply for every jobId; this activity only posts job 1.
          Log.e("-------->>>",result.toString());
    }
}
