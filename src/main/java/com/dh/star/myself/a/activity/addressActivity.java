/*
 * Hosts a web page that lists the user's addresses, loads it with caching off and receives choices
 * back through a JavaScript bridge named "JSHook". The page URL is ADDRESS_APP followed by the
 * stored user id. When the launching intent sets "address_select", the bridge turns the posted
 * JSON into an Address and, depending on its type, sets it as the activity result and may close
 * the screen. A loading dialog covers each page load, and a destroyed flag keeps page callbacks
 * from touching it after onDestroy. Back presses step through the web history before leaving.
 */
package com.dh.star.myself.a.activity;

import android.app.Activity;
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
import com.dh.star.bean.Address;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;

public class addressActivity extends BaseActivity {

    private WebView address_webview;
    private Dialog alertDialog;
    private boolean destroyed;
    private String url;
    private boolean addressSelect;
    private int defaultId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_layout);
        goBack(findViewById(R.id.back));
        String userId = SharedUtils.getSharedUtils().getData(this, "userid");
        addressSelect = getIntent().getBooleanExtra("address_select", false);
        url = ApiConsts.ADDRESS_APP + userId;
        initView();
    }

    private void initView() {
        try {
            // A missing or non-numeric "defaultId" extra is caught and ignored, leaving defaultId
            // at 0.
            defaultId = Integer.parseInt(getIntent().getStringExtra("defaultId"));
        } catch (Exception e) {

        }

        address_webview = (WebView) findViewById(R.id.address_webview);
        address_webview.getSettings().setJavaScriptEnabled(true);
        address_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        address_webview.getSettings().setAppCacheEnabled(false);
        // Pages can call the methods of this object as window.JSHook.
        address_webview.addJavascriptInterface(new JSHook(), "JSHook");

        address_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                address_webview.loadUrl(url);
                return true;
            }
        });
        // Installs the client that shows and hides the loading dialog around page loads.
        address_webview.setWebViewClient(new MyWebViewClient());
        address_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        address_webview.loadUrl(url);
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            try {
                if (!destroyed) {
                    // The dialog is built once and reused for each later page load.
                    if (alertDialog == null) {
                        alertDialog = new Dialog(addressActivity.this, R.style.CustomDialog);
                        alertDialog.setContentView(LayoutInflater.from(addressActivity.this).inflate(R.layout.loading_layout, null));
                    }
                    alertDialog.show();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A dismiss can arrive after onDestroy has already closed the dialog, so the flag
            // stops it here.
            if (alertDialog != null && !destroyed) {
                alertDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared on every resume, so page callbacks may use the dialog again.
        destroyed = false;
    }

    @Override
    protected void onDestroy() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Set before the superclass teardown so that page callbacks arriving late skip the dialog.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and leaves the screen only when there is
        // none.
        if (address_webview.canGoBack()) {
            address_webview.goBack();
        } else {
            super.onBackPressed();
        }
    }


    public class JSHook {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void javaMethod(String data) {
            if (addressSelect) {
                try {
                    // Malformed JSON throws into the empty catch below, so nothing is returned and
                    // the page stays open.
                    Address address = JSONObject.parseObject(data, Address.class);
                    // throws when the data carries no id, which skips the result
                    JSONObject.parseObject(data).getInteger("id").intValue();

                    Intent intent = new Intent();
                    if (address != null) {
                        // Types 0 and 13 return the address and close at once. Type 8 sets the
                        // result each time but closes only when the id matches defaultId, e.g.
                        // defaultId 5 with id 5 closes and id 7 stays. Other types do nothing.
                        switch (address.getType()) {
                            case 0://直接返回地址
                                intent.putExtra("address", address);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                break;
                            case 8://返回地址，是默认地址时才关闭页面
                                intent.putExtra("address", address);
                                setResult(Activity.RESULT_OK, intent);
                                if (address.getId() == defaultId) {
                                    finish();
                                }
                                break;
                            case 13://直接返回地址
                                intent.putExtra("address", address);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                                break;
                        }
                    }
                } catch (Exception e) {

                }
            } else {
                // Outside select mode the callback only moves the page back, on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        address_webview.goBack();
                    }
                });
            }
        }
    }
}
