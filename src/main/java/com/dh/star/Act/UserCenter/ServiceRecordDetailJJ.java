/*
 * Shows a record from intent extras in its own layout, using four of the keys that
 * ServiceRecordDetail reads: address, phone, status and time, with time formatted by
 * DateUtil.dateToStringS.
 */
package com.dh.star.Act.UserCenter;

import android.os.Bundle;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.R;
import com.ido.util.DateUtil;

/**
 * 急救服务详情
 */
public class ServiceRecordDetailJJ extends BaseActivity {

    @AbIocView(id = R.id.tv_address)
    private TextView tv_address;
    @AbIocView(id = R.id.tv_mobile)
    private TextView tv_mobile;
    @AbIocView(id = R.id.tv_status)
    private TextView tv_status;
    @AbIocView(id = R.id.tv_time)
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_record_detail_jj);
        initTitleIcon("服务记录", 1, 0, "", "");
        initData();
    }

    /**
     * The intent must carry extras, since getExtras() is dereferenced on each line; "phone" fills
     * tv_mobile.
     */
    private void initData() {
        tv_address.setText(getIntent().getExtras().getString("address"));
        tv_mobile.setText(getIntent().getExtras().getString("phone"));
        tv_status.setText(getIntent().getExtras().getString("status"));
        tv_time.setText(DateUtil.dateToStringS(getIntent().getExtras().getString("time")));
    }
}
