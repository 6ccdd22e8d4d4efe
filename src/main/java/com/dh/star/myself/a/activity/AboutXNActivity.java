/*
 * Shows the app's about page in a WebView, loading the ApiConsts.ABOUT_APP address and covering it
 * with a loading dialog while it loads. The inner WebViewClient shows the dialog when a page
 * starts and dismisses it when the page finishes. onDestroy dismisses the dialog if it is still up
 * when the screen closes.
 */
package com.dh.star.myself.a.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.http.ApiConsts;

public class AboutXNActivity extends BaseActivity {

    private WebView webView;
    private Dialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_xn);
        goBack(findViewById(R.id.back));
        initView();

    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog before the activity goes away keeps Android from
        // reporting a leaked window.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {

        webView = (WebView) findViewById(R.id.webView_aboutXN);
        // The client is set before loadUrl, so the first load already raises the loading dialog.
        webView.setWebViewClient(new MyWebViewClient());
        Log.e("$%$%$%$%$%$%$", ApiConsts.ABOUT_APP);
        webView.loadUrl(ApiConsts.ABOUT_APP);
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            try {
                // The dialog is built on the first page start and reused for every later page
                // start.
                if (alertDialog == null) {
                    alertDialog = new Dialog(AboutXNActivity.this, R.style.CustomDialog);
                    alertDialog.setContentView(LayoutInflater.from(AboutXNActivity.this).inflate(R.layout.loading_layout, null));
                }
                alertDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            alertDialog.dismiss();
        }
    }
}
