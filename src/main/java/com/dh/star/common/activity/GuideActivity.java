/*
 * Launch screen that reads the saved "islogin" flag and opens either the main screen or the login
 * screen.
 */
package com.dh.star.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dh.star.common.utils.SharedUtils;
import com.dh.star.login.newlogin.NewMainLoginActivity;

/**
 * 启动页：已登录进入主页，否则进入登录页；登录页登录后把它关掉
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean login = SharedUtils.getSharedUtils().getBoolean(this, "islogin");
        // Only the flag's value when this screen is created decides which screen opens.
        startActivity(new Intent(this, login ? InMainActivity.class : NewMainLoginActivity.class));
    }
}
