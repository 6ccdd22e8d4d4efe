/*
 * Shows the feedback web page for the signed-in user inside a WebView. onCreate reads the stored
 * user id and builds the page address with it as a query parameter. initView then configures the
 * WebView and loads that address. MyWebViewClient and onDestroy share the alertDialog field: a
 * page start shows the loading dialog, a page finish dismisses it, and destroy dismisses and
 * clears it. The Back key steps back through WebView history before it leaves the screen.
 */
package com.dh.star.myself.a.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;

/**
 * @描述:意见反馈WebView界面
 */
public class feedbackActivity extends BaseActivity {

    /**
     * 意见反馈WebView
     */
    private WebView feedbackwebView;
    /**
     * URL链接
     */
    private String url;


    /**
     * Loading dialog, built on the first page start and reused for every later load; onDestroy
     * sets it back to null.
     */
    Dialog alertDialog;

    private ProgressBar mProgressBar;
    AnimationDrawable animationDrawable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        goBack(findViewById(R.id.back));
        // The id is read from shared storage under the key "userid" and appended to the query
        // string as returned.
        String userId = SharedUtils.getSharedUtils().getData(this,"userid");
        url = "http://web.service.example/xnshared/view/personal_center/suggestion.html?userid="+userId;
        // initView has to run after url is set, because it loads url as its last step.
        initView();
    }


    private void initView() {
        feedbackwebView = (WebView) findViewById(R.id.myself_yjfk_webview);
        // JavaScript is needed for the page's scripts and for calls into JSHook; the two settings
        // below make each load skip the cache.
        feedbackwebView.getSettings().setJavaScriptEnabled(true);
        feedbackwebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不缓存
        feedbackwebView.getSettings().setAppCacheEnabled(false);//不缓存
        // Page scripts reach the JSHook instance through the global name "JSHook".
        feedbackwebView.addJavascriptInterface(new JSHook(), "JSHook");
        feedbackwebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                // 在当前WebView中打开链接
                feedbackwebView.loadUrl(u);
                return true;
            }
        });

        // MyWebViewClient is the client in place once initView returns, so page start and finish
        // events drive the loading dialog.
        feedbackwebView.setWebViewClient(new MyWebViewClient());
        feedbackwebView.loadUrl(url);
    }


    /**
     * 页面加载时显示加载对话框
     */
    private class MyWebViewClient extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // Building the dialog only once keeps a single dialog across redirects and later
                // loads; the surrounding catch swallows any exception from creating or showing it.
                if (alertDialog == null) {
                    alertDialog = new Dialog(feedbackActivity.this,R.style.CustomDialog);
                    alertDialog.setContentView(LayoutInflater.from(feedbackActivity.this).inflate(R.layout.loading_layout, null));
                }
                alertDialog.show();

            }catch (Exception e){

            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The null check covers a finish event that arrives before any page start has built
            // the dialog.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // WebView history is used up first, so Back leaves the screen only from the first page
        // loaded.
        if (feedbackwebView.canGoBack()) {
            feedbackwebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Clearing the field makes a later page-start callback build a new dialog instead of
        // reusing this one.
        alertDialog = null;
    }

    public class JSHook {
        @JavascriptInterface
        public void javaMethod(String str) {
            System.out.println("================= "+str);
        }

    }
}
