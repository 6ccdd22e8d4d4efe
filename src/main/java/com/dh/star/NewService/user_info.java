/*
 * Shows one customer's details: reads the ForUserInfo passed as "data", uses its name as the
 * screen title and passes the same object to an Info1 fragment in fl_user_info.
 */
package com.dh.star.NewService;

import android.os.Bundle;

import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.ForUserInfo;
import com.dh.star.Fragment.Info1;
import com.dh.star.R;

/**
 * 客户资料: 标题为客户姓名, 内容为 Info1(电话、生日、身份证号); 传入 "data" 为 ForUserInfo
 */
public class user_info extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_customer);
        ForUserInfo userInfo = (ForUserInfo) getIntent().getSerializableExtra("data");
        initTitleIcon(userInfo.getName(), 1, 0, "", "");
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would put two copies on screen.
        if (savedInstanceState == null) {
            Info1 info1 = new Info1();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", userInfo);
            info1.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_user_info, info1).commit();
        }
    }
}
