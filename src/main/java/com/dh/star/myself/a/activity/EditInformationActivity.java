/*
 * Opens the user's profile-editing web page inside a WebView and shows a loading dialog while each
 * page loads. onCreate builds the page address from the stored userid and typeID, and initView
 * sets up the WebView and loads it. MyWebViewClient shows the dialog when a page starts and
 * dismisses it when the page finishes. The back key steps back through the web history before it
 * closes the activity.
 */
package com.dh.star.myself.a.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;

public class EditInformationActivity extends BaseActivity {

    private WebView webview_editinfor;
    private Dialog alertDialog;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editinfor_layout);
        goBack(findViewById(R.id.back));
        String userid = SharedUtils.getSharedUtils().getData(this,"userid");
        String typeID = SharedUtils.getSharedUtils().getData(this,"typeID");
        // Only the value "8" is passed through; any other value, such as "3", becomes an empty
        // typeID.
        typeID="8".equals(typeID)?typeID:"";
        url = "http://wchat.portal.example/xnshared/view/personal_center/my-info.html?userid=" + userid+ "&typeID="+typeID;
        initView();
    }

    private void initView() {
        webview_editinfor = (WebView) findViewById(R.id.webview_editinfor);
        //启用支持javascript
        WebSettings settings = webview_editinfor.getSettings();
        settings.setJavaScriptEnabled(true);
        // With no cache mode and the app cache turned off, each page load is fetched from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        //设置系统内部webview打开网页
        webview_editinfor.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webview_editinfor.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Each navigation goes through MyWebViewClient, so every page start and finish drives the
        // loading dialog.
        webview_editinfor.setWebViewClient(new MyWebViewClient());
        webview_editinfor.loadUrl(url);
    }


    @Override
    public void onBackPressed() {
        // Web history is used up first, and only an empty history leaves the activity.
        if (webview_editinfor.canGoBack()) {
            webview_editinfor.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still visible, so its window is not left attached to a
        // destroyed activity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                // The dialog is built once, on the first page start, and reused for later loads.
                if (alertDialog == null) {
                    alertDialog = new Dialog(EditInformationActivity.this, R.style.CustomDialog);
                    //设置加载中的布局
                    alertDialog.setContentView(LayoutInflater.from(EditInformationActivity.this).inflate(R.layout.loading_layout, null));
                }
                alertDialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view,url);
            // Relies on onPageStarted having created alertDialog for this same page.
            alertDialog.dismiss();
        }
    }

}
