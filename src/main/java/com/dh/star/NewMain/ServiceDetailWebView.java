/*
 * Displays one web page: the title and url come from intent extras, the title bar shows the title,
 * the WebView is set up by AndroidUtil.setWebView, and the url loads only when it is not blank.
 * Tapping the back icon finishes the activity.
 */
package com.dh.star.NewMain;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dh.star.App.BaseActivity;
import com.dh.star.R;
import com.ido.util.AndroidUtil;
import com.ido.util.StringUtil;

public class ServiceDetailWebView extends BaseActivity implements View.OnClickListener {

    private TextView title_center_name;
    private WebView wv_web;
    private String title = "";
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail_web_view);
        getIntentData();
        initView();
        initData();
    }

    public void getIntentData() {
        // The default title is used when the caller passes no "title" extra.
        title = getIntent().getExtras().getString("title", "星宁之家");
        // An empty default leaves the WebView without a page, because initData skips blank urls.
        url = getIntent().getExtras().getString("url", "");
    }

    private void initView() {
        View title = findViewById(R.id.include_tilte);
        title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        wv_web = (WebView) findViewById(R.id.wv_web);
    }

    private void initData() {
        title_center_name.setText(title);
        // The WebView is configured before loadUrl so the page loads with those settings.
        AndroidUtil.setWebView(wv_web);
        if (!StringUtil.isBlank(url)) {
            wv_web.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
