/*
 * Shows a service's title and introduction text, both taken from intent extras. getIntentData must
 * run before initWidget, which writes those values into the title bar, a heading and the content
 * view, while initView only finds the views. Tapping the back icon finishes the activity.
 */
package com.dh.star.NewMain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.star.App.BaseActivity;
import com.dh.star.R;
import com.ido.util.StringUtil;

/**
 * 新首页服务
 */
public class ServiceIntroduction extends BaseActivity implements View.OnClickListener {
    private View iv_back;
    private TextView title_center_name;
    /**
     * Found in initView and hidden in initWidget, so this screen's title bar never shows it.
     */
    private TextView title_right;
    private String title;//标题

    private TextView title2;
    private String introduction;//服务介绍
    private TextView content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_introduction);
        getIntentData();
        initView();
        initWidget();
    }

    private void initView() {
        View title = findViewById(R.id.include_tilte);
        title_center_name = (TextView) title.findViewById(R.id.title_name);
        title_right = (TextView) title.findViewById(R.id.title_right);
        iv_back = title.findViewById(R.id.iv_back);
        title2 = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
    }

    private void initWidget() {
        title_right.setVisibility(View.GONE);
        iv_back.setOnClickListener(this);
        // A missing or blank title leaves whatever text the layout already has, in both the title
        // bar and the heading.
        if(!StringUtil.isBlank(title)) {
            title_center_name.setText(title);
            title2.setText(title);
        }
        // Likewise, a missing or blank introduction leaves the content view's layout text
        // unchanged.
        if (!StringUtil.isBlank(introduction)) {
            content.setText(introduction);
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

    public void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        introduction = intent.getStringExtra("introduction");
    }
}
