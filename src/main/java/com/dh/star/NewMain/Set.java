/*
 * Settings screen whose only action is logout. A tap on the logout text opens a confirm dialog.
 * Confirming clears the stored user data in SharedPreferences and zeroes the cart count in the
 * application, then finishes with RESULT_LOGOUT so the caller can react. Cancelling only removes
 * the dialog.
 */
package com.dh.star.NewMain;

import android.os.Bundle;
import android.view.View;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.R;

/**
 * 设置: 退出登录. 退出后以结果码 55 关闭, 主页随之切到首页.
 */
public class Set extends BaseActivity implements View.OnClickListener {

    /** 退出登录后的结果码 */
    public static final int RESULT_LOGOUT = 55;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initTitleIcon("设置", 1, 0, "", "");
        findViewById(R.id.tv_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:
                AbDialogUtil.showAlertDialog(this, "退出登录", "退出登录将会清除缓存资料\n是否退出?", new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        logout();
                        // The result is set before finish so that the caller's onActivityResult
                        // receives it.
                        setResult(RESULT_LOGOUT);
                        finish();
                    }

                    @Override
                    public void onNegativeClick() {
                        AbDialogUtil.removeDialog(Set.this);
                    }
                });
                break;
        }
    }

    /**
     * 清除登录用户的资料(与用户中心的注销相同)
     */
    private void logout() {
        // Keys are overwritten with empty strings rather than removed, so code reading them after
        // logout gets "". The first eight names come from string resources; the rest are literal.
        String[] keys = {getString(R.string.uid), getString(R.string.userName), getString(R.string.phone),
                getString(R.string.id), getString(R.string.user_province), getString(R.string.user_city),
                getString(R.string.address), getString(R.string.supportid_nickname), "service_bind",
                "aname", "amobile", "apid", "driveid", "sid",
                "uid2", "userName2", "phone2", "id2", "user_province2", "user_city2", "address2",
                "aname2", "amobile2", "apid2", "driveid2", "sid2"};
        for (String key : keys) {
            AbSharedUtil.putString(this, key, "");
        }
        // Each of these service flags is reset to false.
        String[] strService = {"JJFW", "ZZGH", "DZYY", "ZJFW", "YDFW", "JYFW", "ZXFW"};
        for (String service : strService) {
            AbSharedUtil.putBoolean(this, service, false);
        }
        ((application) getApplicationContext()).setGoodsNum(0);
    }
}
