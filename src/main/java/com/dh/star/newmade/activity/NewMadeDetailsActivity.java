/*
 * Shows one article page in a WebView: the title comes from the TITLE extra, and the article id
 * from the ID extra is appended by loadUrl to a fixed address. Script in the page can call back
 * through javaMethod, which opens a product detail screen when asked. getResources makes this
 * screen use default configuration values.
 */
package com.dh.star.newmade.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.product.activity.ProductsDetailActivity;

/**
 * 新知详情
 */
public class NewMadeDetailsActivity extends BaseActivity {
    private WebView mWebView;
    private TextView mTitleView;
    private int id;
    public static final String TITLE = "NewMadeDetailsActivity_TITLE";
    public static final String ID = "NewMadeDetailsActivity_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_made);
        goBack(findViewById(R.id.back));
        mWebView = (WebView) findViewById(R.id.pouductAnlisis_webview);
        // Registers this activity under the name android so that page script can call javaMethod.
        // JavaScript is switched on just below, before the page is loaded.
        mWebView.addJavascriptInterface(this, "android");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//设定支持viewport
        webSettings.setLoadWithOverviewMode(true);   //自适应屏幕
        mWebView.getSettings().setAppCacheEnabled(false);
        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setText("");
        // id is read from the intent whether or not a title extra is present.
        if (getIntent().getStringExtra(TITLE) != null) {
            mTitleView.setText(getIntent().getStringExtra(TITLE));
        }
        id = getIntent().getIntExtra(ID, 0);
        loadUrl();
    }

    private void loadUrl() {
        String url = "https://articles.example/view/article/articel.html?id=" +id;
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The bridge is removed and the view destroyed before super.onDestroy. The field is
        // cleared last so that nothing keeps the destroyed view.
        mWebView.removeJavascriptInterface("android");
        mWebView.destroy();
        super.onDestroy();
        mWebView = null;
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to its defaults, so font scale returns to 1.0 and
        // text ignores the system font size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @JavascriptInterface
    public void javaMethod(String str) {
        // 根据js内容反馈，作出响应的后续操作
        try {
            JSONObject jsonObject = JSONObject.parseObject(str);
            // A missing type or id key makes getInteger return null, and unboxing it throws. That,
            // like malformed JSON, ends in the catch and nothing is opened.
            int type = jsonObject.getInteger("type");
            int id = jsonObject.getInteger("id");
            // Example: {"type":2,"id":15} opens ProductsDetailActivity with p_id "15" as a string.
            // Every other type is ignored.
            if(type ==2){
                Intent intent = new Intent(this, ProductsDetailActivity.class);
                intent.putExtra("p_id",""+id);
                startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
