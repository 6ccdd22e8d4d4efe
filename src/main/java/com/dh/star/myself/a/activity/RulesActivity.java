/*
 * Shows the rules layout with a back control. Tapping gz_xq_tv opens PartnerRulesActivity, and
 * nothing is loaded from the network.
 */
package com.dh.star.myself.a.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;

public class RulesActivity extends BaseActivity {
TextView gz_xq_tv;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_layout);
        goBack(findViewById(R.id.back));
        initView();
    }

    private void initView() {
        gz_xq_tv=(TextView)findViewById(R.id.gz_xq_tv);
        // The detail text acts as a link. Each tap starts a new PartnerRulesActivity on top of
        // this screen, passing no extras.
        gz_xq_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RulesActivity.this,PartnerRulesActivity.class);
                startActivity(intent);
            }
        });

    }

}
