/*
 * Runs the first step of password recovery in stages. The code button checks for an 11-character
 * mobile, creates a 4-digit code, sends it to the SMS service and starts a 60-second countdown.
 * The next button compares the entered code and mobile with what was sent, then opens the second
 * step. code and codeMobile are the state these stages share, and TimeCount locks the mobile field
 * and the code button while the countdown runs.
 */
package com.dh.star.Act.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dh.star.App.BaseActivity;
import com.dh.star.Util.uurl;
import com.dh.star.R;
import com.ido.util.StringUtil;

import java.security.SecureRandom;
import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 找回密码第一步: 输入手机号, 收短信验证码并填对后, 到第二步(Findpsd2, 传 "phone")设新密码
 */
public class findpsd extends BaseActivity implements View.OnClickListener {

    private EditText edt_mobile, edt_code;
    private Button btn_code;
    /** 发出的验证码及其手机号 */
    private String code, codeMobile;
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpsd);
        initTitleIcon("找回密码", 1, 0, "", "");
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_code = (EditText) findViewById(R.id.edt_code);
        btn_code = (Button) findViewById(R.id.btn_code);
        btn_code.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        // The countdown lasts 60,000 ms in total and ticks every 1,000 ms.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                // The length is the only check here; any 11 characters pass.
                if (StringUtil.getEditText(edt_mobile).length() != 11) {
                    toast("请输入正确的手机号");
                    return;
                }
                getsms();
                timeCount.start();
                break;
            case R.id.btn_next:
                // Fails when no code has been sent yet, when the code differs, or when the mobile
                // was changed after sending; codeMobile is set together with code, so the
                // short-circuit keeps this from dereferencing null.
                if (code == null || !code.equals(StringUtil.getEditText(edt_code))
                        || !codeMobile.equals(StringUtil.getEditText(edt_mobile))) {
                    toast("验证码不正确");
                    return;
                }
                Intent intent = new Intent(this, Findpsd2.class);
                intent.putExtra("phone", codeMobile);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 生成4位验证码, 由短信接口发到手机
     */
    private void getsms() {
        code = "";
        // Each of the four draws appends a digit from 0 to 9 as text, so leading zeros stay, e.g.
        // "0427".
        Random ran = new SecureRandom();
        for (int i = 0; i < 4; i++) {
            code += ran.nextInt(10);
        }
        // The mobile is captured together with the code, so the next step checks against the
        // number the code was sent to.
        codeMobile = StringUtil.getEditText(edt_mobile);
        String url = "http://" + uurl.sms + "/sms.php?action=vcode&mobile=" + codeMobile + "&code=" + code;
        x.http().post(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String info) {
                Log.i("验证码：", info);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("网络请求失败，请检查您的网络设置");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onTick and onFinish from touching views after the screen is
        // gone.
        timeCount.cancel();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_code.setText("重新获取");
            btn_code.setEnabled(true);
            edt_mobile.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_code.setEnabled(false);
            // Integer division shows whole seconds left, e.g. 45,300 ms shows 45秒.
            btn_code.setText(millisUntilFinished / 1000 + "秒");
            edt_mobile.setEnabled(false);
        }
    }
}
