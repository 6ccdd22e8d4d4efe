/*
 * Shows the service web page for the signed-in user and lets page script open a product's native
 * detail screen. onCreate appends the stored user id to ApiConsts.XNSERVICE_APP, and initView
 * loads the result in a WebView with JavaScript on and caching off. MyWebViewClient shows a
 * loading dialog, built on first use, at each page start and dismisses it at finish. onDestroy
 * dismisses the dialog if it is still showing. JSHook.javaMethodproduct turns JSON from the page
 * into a Product and starts ProductsDetailActivity with its id.
 */
package com.dh.star.myself.a.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.dh.star.R;
import com.dh.star.bean.Product;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.product.activity.ProductsDetailActivity;

/**
 * @描述:服务WebView界面
 */
public class xnserviceActivity extends BaseActivity {

    /**
     * 服务WebView
     */
    private WebView xnserviceWebView;
    /**
     * URL链接
     */
    private String url;

    /**
     * Shared by MyWebViewClient and onDestroy; it stays null until the first page start.
     */
    private Dialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xnservice_layout);
        goBack(findViewById(R.id.back));
        String userId = SharedUtils.getSharedUtils().getData(this,"userid");
        // XNSERVICE_APP serves as a prefix; the user id is appended directly with no separator
        // added.
        url = ApiConsts.XNSERVICE_APP+userId;
        initView();
    }

    private void initView() {
        xnserviceWebView = (WebView) findViewById(R.id.myself_xnfw_webview);
        xnserviceWebView.getSettings().setJavaScriptEnabled(true);
        xnserviceWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不缓存
        xnserviceWebView.getSettings().setAppCacheEnabled(false);//不缓存
        xnserviceWebView.addJavascriptInterface(new JSHook(), "JSHook");
        xnserviceWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                // 在当前WebView中打开链接
                xnserviceWebView.loadUrl(u);
                return true;
            }
        });

        // MyWebViewClient is the client in effect after initView, so page events show and hide the
        // loading dialog.
        xnserviceWebView.setWebViewClient(new MyWebViewClient());
        xnserviceWebView.loadUrl(url);
    }


    /**
     * 页面加载时显示加载对话框
     */
    private class MyWebViewClient extends WebViewClient{

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
               // The dialog is created once and reused for every later page start; the catch
               // swallows any error from creating or showing it.
               if (alertDialog == null) {
                    alertDialog = new Dialog(xnserviceActivity.this,R.style.CustomDialog);
                    alertDialog.setContentView(LayoutInflater.from(xnserviceActivity.this).inflate(R.layout.loading_layout, null));
                }
                alertDialog.show();

            }catch (Exception e){

            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // This call relies on onPageStarted having built the dialog before the first finish
            // event.
            alertDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through WebView history first and only closes the screen when no earlier page
        // remains.
        if (xnserviceWebView.canGoBack()) {
            xnserviceWebView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // Only a dialog that is still showing is dismissed, before the activity itself is torn
        // down.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }


    public class JSHook {
        @JavascriptInterface
        public void javaMethodproduct(String jsonFromJS) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(jsonFromJS);
                String productJson = jsonObject.getString("json");
                Product product = JSONObject.parseObject(productJson, Product.class);
                // Only a product that parsed to a non-null object starts the detail screen.
                if (product != null) {
                    Intent intent = new Intent(xnserviceActivity.this, ProductsDetailActivity.class);
                    // The id is passed as a String extra under "p_id", so a numeric id 12 arrives
                    // as "12".
                    intent.putExtra("p_id", String.valueOf(product.getProduct_id()));
                    startActivity(intent);
                }
            }catch (Exception e){
                e.printStackTrace();

            }


        }

    }

}
