/*
 * Shows the fixed R.string.call number and, when the call button is pressed, passes that same
 * number to CallDialog with a confirmation prompt; it loads the same service-call layout as Tab02.
 */
package com.dh.star.Act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.GetData.CallDialog;
import com.dh.star.R;

/**
 * 重疾绿通: 显示客服电话, 确认后拨打
 */
public class Tab04 extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_call);
        initTitleIcon("重疾绿通", 1, 0, "", "");
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setText(getString(R.string.call));
        findViewById(R.id.btn_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                // The number is read again from resources rather than from the view, so it is the
                // same value that onCreate displayed.
                new CallDialog(this, "您确认拨打重疾绿通电话吗？", getString(R.string.call)).call();
                break;
        }
    }
}
