/*
 * Shows the question-submission web page in a WebView, passing the stored user id and mobile
 * number as URL-encoded query parameters. The activity is exposed to the page's JavaScript as
 * "android". When the page calls javaMethod with JSON whose type is "15", the activity closes and
 * opens CargoAssistantActivity.
 */
package com.dh.star.firstpage.activity.getanassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
* 提交问题
* */
public class SubmitAquestionActivity extends BaseActivity {

    private WebView submit_webview;
    private String url;
    private String userid;
    private String mobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submitaquestion_layout);
        goBack(findViewById(R.id.back));
        userid = SharedUtils.getSharedUtils().getData(this, "userid");
        mobile = SharedUtils.getSharedUtils().getData(this, "MobileNumber");
        // Both stored values go through encode, so a missing value becomes the text "null" instead
        // of throwing.
        url="http://wchat.example/xnshared/view/personal_center/suggestion-new.html?userid="+encode(userid)+"&mobile="+encode(mobile);
        submit_webview = (WebView) findViewById(R.id.submit_webview);
        submit_webview.setWebViewClient(new WebViewClient());
        submit_webview.getSettings().setUseWideViewPort(true);
        submit_webview.getSettings().setLoadWithOverviewMode(true);
        submit_webview.getSettings().setAppCacheEnabled(false);
        submit_webview.getSettings().setJavaScriptEnabled(true);
        submit_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Script can reach this activity only through the @JavascriptInterface method, javaMethod.
        submit_webview.addJavascriptInterface(this, "android");
        submit_webview.setWebChromeClient(new WebChromeClient());
        submit_webview.loadUrl(url);

    }
    /**
     * UTF-8 form encoding, so "a b" becomes "a+b"; if the charset is unsupported, the raw text is
     * returned.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @JavascriptInterface //js通信接口
    public void javaMethod(String json){
        try {
            JSONObject jsonObject1 = new JSONObject(json);
            String type = jsonObject1.getString("type");
            if (type.equals("15")) {
                finish();
                Intent intent = new Intent(this,CargoAssistantActivity.class);
                startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
