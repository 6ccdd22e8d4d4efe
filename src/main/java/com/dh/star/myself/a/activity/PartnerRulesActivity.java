/*
 * Shows the partner-rules layout and hands its back view to goBack; nothing else is loaded or
 * bound.
 */
package com.dh.star.myself.a.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;

public class PartnerRulesActivity extends BaseActivity {
    WebView xxgz_web;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partnerrules_layout);
        goBack(findViewById(R.id.back));
    }

}
