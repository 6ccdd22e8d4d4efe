/*
 * Shown after a certification request succeeds, offering two ways on. Re-certify opens
 * CertificationActivity again on top of this screen. Return-home calls
 * ActivityManager.finishAllActivity() before starting InMainActivity.
 */
package com.dh.star.myself.a.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.app.ActivityManager;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.activity.InMainActivity;

public class CertificationCGActivity extends BaseActivity implements View.OnClickListener {

    TextView renzheng_cxrz;
    TextView renzhen_jrsy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certificationcg_layout);
        goBack(findViewById(R.id.back));


        renzheng_cxrz = (TextView) findViewById(R.id.renzheng_cxrz);
        renzhen_jrsy = (TextView) findViewById(R.id.renzhen_jrsy);
        renzheng_cxrz.setOnClickListener(this);
        renzhen_jrsy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.renzheng_cxrz:
                // finish is not called, so this screen stays beneath the new form.
                Intent intent = new Intent(this, CertificationActivity.class);
                startActivity(intent);

                break;
            case R.id.renzhen_jrsy:
                ActivityManager.finishAllActivity();
                startActivity(new Intent(this, InMainActivity.class));
                break;


        }
    }
}
