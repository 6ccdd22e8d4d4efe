/*
 * Screen that inflates lable_feature_layout, hooks up the back view through goBack and sets the
 * status bar to the transparent color, with no data or state of its own.
 */
package com.dh.star.firstpage.tobetaught.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.StatusBarUtil;

public class LableFeatureActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lable_feature_layout);
        goBack(findViewById(R.id.back));
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.transparent));

        initviews();
    }

    private void initviews() {
    }

}
