/*
 * Shows a web page in a WebView and lets the page steer native navigation. onCreate reads the URL
 * and an optional banner title from the Intent, enables JavaScript and exposes this activity to
 * the page as "android", so page script can call javaMethod with a JSON string. The "type" field
 * in that JSON picks the action: "12" and "11" open other screens and close this one, while "14"
 * asks the server, through getAcitivityState, for the product's state before opening either the
 * product detail or the sign-up screen.
 */
package com.dh.star.firstpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.ActivityBean;
import com.dh.star.bean.ActivtityStateBean;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.healthhall.activity.ProductsAtivity;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.activity.ProductsDetailActivity;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.List;

import org.json.JSONObject;

public class AdWebActivity extends BaseActivity {
    private WebView webView;
    private TextView titleTV;
    private String userId;
    private String xn_point;
    private long t1 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_web);
        goBack(findViewById(R.id.back));
        titleTV = (TextView) findViewById(R.id.wonderfulshare_title);
        userId = SharedUtils.getSharedUtils().getData(this, "userid");
        // The banner title shows only until the first page finishes loading, when MyWebViewClient
        // replaces it with the page's own title.
        if (getIntent().getStringExtra("KEY_BANNER_TITLE") != null) {
            String title = getIntent().getStringExtra("KEY_BANNER_TITLE");
            xn_point = SharedUtils.getSharedUtils().getData(this, "xn_point");
            titleTV.setText(title);
            // A TextView with marquee ellipsizing scrolls a long title only while it is selected.
            titleTV.setSelected(true);
        }
        String url = getIntent().getStringExtra("url");

        webView = (WebView) this.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // No caching, so each visit fetches the page fresh from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        webView.setWebViewClient(new MyWebViewClient());
        // Page script reaches this activity's @JavascriptInterface methods as window.android, e.g.
        // android.javaMethod('{"type":"11"}').
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(url);
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // A page with no title blanks the header rather than keeping the banner title.
            titleTV.setText(view.getTitle() != null ? view.getTitle() : "");
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages loaded in the WebView first, and closes the activity only when
        // no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @JavascriptInterface
    public void javaMethod(String jsMsg) {
        try {
            JSONObject jsonObject = new JSONObject(jsMsg);
            String type = jsonObject.getString("type");
            if (type.equals("14")) {
                String url = "";
                // The status request takes an array of product IDs, so the single id is wrapped in
                // a one-element array.
                String[] pid = {jsonObject.getString("id")};
                // An absent or JSON-null "link" leaves url empty, and that value is passed on to
                // the product detail screen.
                if (!jsonObject.isNull("link")) {
                    url = jsonObject.getString("link");
                }
                getAcitivityState(pid, url);
            } else if (type.equals("12")) {
                Intent intent = new Intent(this, ProductsAtivity.class);
                intent.putExtra("position", "0");
                intent.putExtra("from", "jkgl");
                startActivity(intent);
                finish();
            } else if (type.equals("11")) {
                Intent intent = new Intent(this, InMainActivity.class);
                intent.putExtra("viewPagerCurrentItem", 1);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts userId and the product ID to PURCHASE_STATUS, with the timestamp in seconds, and
     * routes on the reply. url is final so the callback can forward it.
     */
    private void getAcitivityState(String[] pid, final String url) {
        HttpInputEntity<ActivityBean> input = new HttpInputEntity<ActivityBean>();
        ActivityBean activityBean = new ActivityBean();
        activityBean.setUserID(userId);
        activityBean.setProductid(pid);
        input.setData(activityBean);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = com.alibaba.fastjson.JSONObject.toJSONString(input);

        HttpRequest.HttpResultListener<HttpOutputEntity<List<ActivtityStateBean>>> listener0 = new
                HttpRequest.HttpResultListener<HttpOutputEntity<List<ActivtityStateBean>>>() {

                    @Override
                    public void onSuccess(HttpOutputEntity<List<ActivtityStateBean>> data, Response<String> response) {
                        // A reply is handled only when its inner result reports success. A failed
                        // reply, or a call to the empty onFailure, starts nothing and leaves the
                        // page in place.
                        if (data.getData() != null && data.getData().isSuccess()) {
                            // 得到Gson
                            Gson gson = new Gson();
                            // 得到活动状态
                            ActivtityStateBean bean = gson.fromJson(data.getOriginalData(), ActivtityStateBean.class);
                            // Only the first product entry is read, which matches the one ID that
                            // was sent.
                            ActivtityStateBean.DataEntity.ProductidEntity productidEntity = bean.getData().getProductid().get(0);
                            int state = productidEntity.getState();
                            // State 1 opens the product detail with "isgwc" set and sharing off.
                            // Any other value, e.g. 0, opens SignUpActivity instead.
                            if (state == 1) {
                                Intent intent = new Intent(AdWebActivity.this, ProductsDetailActivity.class);
                                intent.putExtra("p_id", "" + bean.getData().getProductid().get(0).getProductid());
                                intent.putExtra("AdWebActivity_Url",url);
                                intent.putExtra("canShare", false);
                                intent.putExtra("isgwc", "true");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AdWebActivity.this, SignUpActivity.class);
                                // Here p_id keeps the getter's own type, while the detail branch
                                // passes it as a String, so each receiving screen must read the
                                // matching type.
                                intent.putExtra("p_id", bean.getData().getProductid().get(0).getProductid());
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String strMsg, Response<String> response) {
                    }
                };
        HttpRequest.getInstance(AdWebActivity.this).execute(jsonStr, ApiConsts.PURCHASE_STATUS, new
                TypeReference<HttpOutputEntity<List<ActivtityStateBean>>>() {}, listener0);
    }

}
