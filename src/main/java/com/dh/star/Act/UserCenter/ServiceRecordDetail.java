/*
 * Displays one service record passed entirely through intent extras: twelve string extras are
 * copied into twelve text views, and "time" is first passed through DateUtil.dateToStringS.
 * Nothing is fetched, so the caller must supply the keys read in initData.
 */
package com.dh.star.Act.UserCenter;

import android.os.Bundle;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.R;
import com.ido.util.DateUtil;

public class ServiceRecordDetail extends BaseActivity {

    @AbIocView(id = R.id.tv_address)
    private TextView tv_address;
    @AbIocView(id = R.id.tv_mobile)
    private TextView tv_mobile;
    @AbIocView(id = R.id.tv_status)
    private TextView tv_status;
    @AbIocView(id = R.id.tv_time)
    private TextView tv_time;
    @AbIocView(id = R.id.tv_content)
    private TextView tv_content;
    @AbIocView(id = R.id.tv_hospital_cell)
    private TextView tv_hospital_cell;
    @AbIocView(id = R.id.tv_obj)
    private TextView tv_obj;
    @AbIocView(id = R.id.tv_hospital)
    private TextView tv_hospital;
    @AbIocView(id = R.id.tv_hospital_backup)
    private TextView tv_hospital_backup;
    @AbIocView(id = R.id.tv_dy_time)
    private TextView tv_dy_time;
    @AbIocView(id = R.id.tv_contact)
    private TextView tv_contact;
    @AbIocView(id = R.id.tv_backup)
    private TextView tv_backup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_record_detail);
        initTitleIcon("服务记录", 1, 0, "", "");
        initData();
    }

    /**
     * getExtras() returns null for an intent without extras, and each line here would then throw;
     * a missing key yields null text. Some key names differ from view names: "phone" fills
     * tv_mobile and "department" fills tv_hospital_cell.
     */
    private void initData() {
        tv_address.setText(getIntent().getExtras().getString("address"));
        tv_mobile.setText(getIntent().getExtras().getString("phone"));
        tv_status.setText(getIntent().getExtras().getString("status"));
        tv_time.setText(DateUtil.dateToStringS(getIntent().getExtras().getString("time")));
        tv_content.setText(getIntent().getExtras().getString("content"));
        tv_hospital_cell.setText(getIntent().getExtras().getString("department"));
        tv_obj.setText(getIntent().getExtras().getString("obj"));
        tv_hospital.setText(getIntent().getExtras().getString("hospital"));
        tv_hospital_backup.setText(getIntent().getExtras().getString("hospital_backup"));
        tv_dy_time.setText(getIntent().getExtras().getString("dy_time"));
        tv_contact.setText(getIntent().getExtras().getString("contact"));
        tv_backup.setText(getIntent().getExtras().getString("backup"));
    }
}
