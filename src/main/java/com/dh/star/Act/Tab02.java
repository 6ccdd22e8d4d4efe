/*
 * Shows one phone number and, when the call button is pressed, hands it to CallDialog together
 * with a confirmation prompt. The number is chosen once in onCreate and kept in phoneNumber, so
 * the click handler uses the same value that is shown on screen.
 */
package com.dh.star.Act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.GetData.CallDialog;
import com.dh.star.Entity.GetMyServiceResult;
import com.dh.star.R;

/**
 * 私人医生: 显示服务电话(传入的 "ServicesBean" 的 hottel, 没有时为客服电话), 确认后拨打
 */
public class Tab02 extends BaseActivity implements View.OnClickListener {

    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_call);
        initTitleIcon("私人医生", 1, 0, "", "");
        GetMyServiceResult.DataBean.ServicesBean servicesBean =
                (GetMyServiceResult.DataBean.ServicesBean) getIntent().getSerializableExtra("ServicesBean");
        // Falls back to the shared R.string.call number when no ServicesBean was passed or its
        // hottel is empty.
        if (servicesBean != null && !TextUtils.isEmpty(servicesBean.getHottel())) {
            phoneNumber = servicesBean.getHottel();
        } else {
            phoneNumber = getString(R.string.call);
        }
        TextView tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setText(phoneNumber);
        findViewById(R.id.btn_call).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                new CallDialog(this, "您确认拨打私人医生电话吗？", phoneNumber).call();
                break;
        }
    }
}
