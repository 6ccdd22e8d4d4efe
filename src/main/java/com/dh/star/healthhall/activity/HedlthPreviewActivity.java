/*
 * Shows a web page in a WebView and lets the user share a link to it through ShareSDK's
 * OnekeyShare. initviews reads the optional InfoBean from the launching intent and keeps its name,
 * desc and an image URL parsed from head_img. It reads the support and user ids from SharedUtils,
 * builds the page URLs, configures the WebView and loads the page. Tapping the share icon resolves
 * a drawable to an image path, opens a bottom-sheet dialog and posts a share log entry. Each
 * platform button in the dialog dismisses it and calls shareFinally, which builds the share from
 * the name, desc and APIURL fields set earlier.
 */
package com.dh.star.healthhall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.healthhall.bean.HedlthInfo;
import com.dh.star.http.ApiConsts;

import java.util.HashMap;

import org.json.JSONObject;

public class HedlthPreviewActivity extends BaseActivity implements ResultCallBack {
    private WebView hedlth_webview;
    private ImageView fx_hedlte;
    /**
     * Stays null when the intent carries no bundle or no serializable under the keys below; name
     * and desc then stay null too.
     */
    private HedlthInfo.DataBean.InfoBean infoBean;
    private String url;
    private String debugurl;
    private String suppotid;
    private String debugApiUrl;
    private String APIURL;
    private String userID;
    private Dialog dialog;
    private String path;
    private String LOG_URL;
    /**
     * Callers must put the InfoBean under HedlthInfoSerializable inside a Bundle stored under
     * HedlthInfoBundle, or initviews finds nothing.
     */
    public static String HedlthInfoSerializable = "falg_serializable";
    public static String HedlthInfoBundle = "falg_bundle";
    String name;
    String desc;
    String imageUrl;
    String headImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hedlthpreview);
        goBack(findViewById(R.id.back));
        // Endpoint for the share log entry that is posted on each tap of the share icon.
        LOG_URL = ApiConsts.ADD_GENERAL_LOG;
        initviews();
    }

    private void initviews() {
        // Both the bundle and the serializable are checked before the cast, so a missing extra
        // leaves infoBean null instead of throwing.
        if (getIntent().getBundleExtra(HedlthInfoBundle)!=null&&getIntent().getBundleExtra(HedlthInfoBundle).getSerializable(HedlthInfoSerializable) != null) {
            infoBean = (HedlthInfo.DataBean.InfoBean) getIntent().getBundleExtra(HedlthInfoBundle).getSerializable(HedlthInfoSerializable);
        }
        if (infoBean != null) {
            try {

                name = infoBean.getName();
                desc = infoBean.getDesc();
                headImg = infoBean.getHead_img();

                // head_img must be a JSON object string with an imageUrl key; on any exception
                // only imageUrl is left unset, because name, desc and headImg are assigned first.
                JSONObject jsonObject = new JSONObject(headImg);
                imageUrl = jsonObject.getString("imageUrl");
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        suppotid = SharedUtils.getSharedUtils().getData(this, "supportID");
        userID = SharedUtils.getSharedUtils().getData(this, "userid");
        // url, with both supportid and salesId, is the one loaded below; APIURL carries only the
        // support id and is the link placed in shares.
        url = "http://wchat.app-host.example/xnshared/view/health_museum/html/index.html?supportid=" + suppotid + "&salesId=" + userID; // 请求链接
        debugurl = "http://wchat.app-host.example/xnshared/view-debug/health_museum/html/index.html?supportid=" + suppotid + "&salesId=" + userID; // 测试链接
        APIURL = "http://wchat.app-host.example/xnshared/view/health_museum/html/index.html?suppotid=" + suppotid;
        debugApiUrl = "http://wchat.app-host.example/xnshared/view-debug/health_museum/html/index.html?suppotid=" + suppotid;

        hedlth_webview = (WebView) findViewById(R.id.hedlth_webview);
        fx_hedlte = (ImageView) findViewById(R.id.fx_hedlte);

        // A plain WebViewClient keeps links the page opens inside this WebView instead of passing
        // them to an external browser.
        hedlth_webview.setWebViewClient(new WebViewClient());
        WebSettings webSettings = hedlth_webview.getSettings();
        webSettings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript must be enabled for the bridge; page scripts reach the @JavascriptInterface
        // methods of this activity through the name android.
        hedlth_webview.addJavascriptInterface(this, "android");
        hedlth_webview.setWebChromeClient(new WebChromeClient());
        hedlth_webview.loadUrl(url);

        fx_hedlte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resolved path is stored in a field and passed on as the share image; it is
                // resolved again on every tap.
                path = AppUtil.imagePath(HedlthPreviewActivity.this, R.drawable.jkgshard);
                sharediaglo(path);
                // Form-encoded body whose logDetail is a small JSON object with action Share,
                // tagged with the current user id as accountid.
                String log = "projectName=xnyx&module=xnyx_health_center_share&logType=info&logDetail={" +
                        "\"action\":\"Share\"" +
                        "}&accountid=" +userID;
                // This activity is passed as the result callback, with request type 1.
                postString(HedlthPreviewActivity.this, LOG_URL, log, HedlthPreviewActivity.this, 1);
            }
        });

    }

    /**
     * Page scripts can call this as android.javaMethod(url); the body is empty, so such calls have
     * no effect.
     */
    @JavascriptInterface
    public void javaMethod(String url) {
        // 供页面 JS 调用，当前不做处理
    }

    @Override
    public void callBack(Object obj, int type) {
        obj.toString();
    }

    private void sharediaglo(String url) {
        // A new dialog is built on each tap and kept in the field because the click listener in
        // share dismisses it.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // The window attributes are set after show so the sheet spans the full screen width, sits
        // at the bottom and is only as tall as its content.
        WindowManager.LayoutParams dialogAttr = dialog.getWindow().getAttributes();
        dialogAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(dialogAttr);
        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        // The shared dialog layout is reused: its title becomes a share prompt and the description
        // view is hidden.
        tg_title.setText("去分享");
        tg_title.setTextColor(getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);
        // Must run after setContentView, because share finds the buttons through
        // dialog.findViewById.
        share(url);
    }

    /**
     * 分享具体点击事件
     *
     * @param url 分享图片路径
     */
    private void share(final String url) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button dismisses the sheet first; fx_delete matches no case below, so for
                // it the tap only closes the dialog.
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        shareFinally(HedlthPreviewActivity.this, WechatMoments.NAME,url);
                        break;
                    case R.id.btnShareWechat:
                        shareFinally(HedlthPreviewActivity.this, Wechat.NAME,url);
                        break;
                    case R.id.btnShareQQ:
                        shareFinally(HedlthPreviewActivity.this, QQ.NAME,url);
                        break;
                    case R.id.btnShareQZone:
                        shareFinally(HedlthPreviewActivity.this, QZone.NAME,url);
                        break;
                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(clickListener);
        dialog.findViewById(R.id.fx_delete).setOnClickListener(clickListener);
    }


    /**
     * @param context  调用者
     * @param platform 分享平台名称
     * @param url      分享图片路径
     */
    public void shareFinally(HedlthPreviewActivity context, String platform, String url) {
        OnekeyShare oks = new OnekeyShare();
        // name comes from initviews, so the title depends on the intent having carried an
        // InfoBean.
        oks.setTitle(name+"的"+"健康馆");
        // A null or empty desc falls back to a fixed slogan.
        if (TextUtils.isEmpty(desc)) {
            oks.setText("健康从购买开始，让你的健康流动起来");
        } else {
            oks.setText(desc);
        }
        // The title link and the content link both point to APIURL.
        oks.setTitleUrl(APIURL); //这是你再点击要跳转的网址
        oks.setUrl(APIURL);

        oks.setImagePath(url);
        // 分享结果回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(HedlthPreviewActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(HedlthPreviewActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(HedlthPreviewActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // Calls from share always pass a platform name, so OnekeyShare shares straight to that
        // platform instead of showing its own picker.
        if (!TextUtils.isEmpty(platform)) {
            oks.setPlatform(platform);
        }
        oks.show(this);
    }
}
