package com.dh.star.login.newlogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.TextUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.login.bean.UserInfoBean;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NewRegisterLoginActivity extends BaseActivity implements View.OnClickListener, ResultCallBack {
    public static final String TAG = NewRegisterLoginActivity.class.getSimpleName();
    private EditText register_srsjh_tv;
    private EditText register_sryzm_tv;
    private TextView register_fsyzm_tv;
    private Button register_xiayibu;
    /**
     * Countdown start in seconds. The thread counts from this value down to 0 inclusive, so it
     * sends 61 messages one second apart.
     */
    private int count = 60;//记录读秒
    private Handler mhandler;//发送验证码
    private String phone;
    private String idcode;
    private String userid;
    private UserInfoBean userInfoBean;
    /**
     * Login endpoint, set once in onCreate before any click can use it.
     */
    private String url;
    private String suppotid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registeredmainlogin_layout);
        url = ApiConsts.NEW_MAINLOGIN;
        goBack(findViewById(R.id.back));
        initviews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageEnd(this, "注册页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageStart(this, "注册页");
    }

    /**
     * 初始化控件
     */
    private void initviews() {
        register_srsjh_tv = (EditText) findViewById(R.id.register_srsjh_tv);
        register_sryzm_tv = (EditText) findViewById(R.id.register_sryzm_tv);
        register_fsyzm_tv = (TextView) findViewById(R.id.register_fsyzm_tv);
        register_xiayibu = (Button) findViewById(R.id.register_xiayibu);

        register_fsyzm_tv.setOnClickListener(this);
        register_xiayibu.setOnClickListener(this);

        // Created in initviews, which runs from onCreate on the main thread. This Handler is
        // therefore bound to the main looper and can update views for messages sent from the
        // counting thread.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every tick, including the last, greys the button, blocks clicks and shows the
                // seconds left; obj 42, for example, shows "42秒后重试".
                if (msg.what == 1) {
                    register_fsyzm_tv.setText(msg.obj.toString() + "秒后重试");
                    register_fsyzm_tv.setTextColor(getResources().getColor(R.color.graycolor));
                    register_fsyzm_tv.setClickable(false);
                }
                // The final tick carries the Integer 0, whose toString is "0". For that same
                // message this block runs after the one above and overrides it, restoring the blue
                // "重新发送" text and clickability.
                if ((msg.obj.toString()).equals("0")) {
                    register_fsyzm_tv.setText("重新发送");
                    register_fsyzm_tv.setTextColor(getResources().getColor(R.color.blue));
                    register_fsyzm_tv.setClickable(true);
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_fsyzm_tv:
                String tel = register_srsjh_tv.getText().toString();
                // A number that fails isPhoneNum shows a toast and starts neither the SMS request
                // nor the countdown.
                if (!TextUtils.isPhoneNum(tel)) {
                    Toast.makeText(NewRegisterLoginActivity.this, "手机号输入有误", Toast.LENGTH_LONG)
                            .show();
                } else {
                    sendSms(register_srsjh_tv.getText()
                            .toString());
                    new Thread() {
                        @Override
                        public void run() {
                            // Posts one message per second from count down to 0, and stops posting
                            // once isDestroyed reports true.
                            for (int i = count; i >= 0 && !NewRegisterLoginActivity.this.isDestroyed(); i--) {
                                Message mage = new Message();
                                mage.what = 1;
                                mage.obj = i;
                                mhandler.sendMessage(mage);
                                try {
                                    // An interrupted sleep is ignored and the loop moves on to the
                                    // next tick.
                                    sleep(1000);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }.start();
                }
                break;
            case R.id.register_xiayibu:
                phone = register_srsjh_tv.getText()
                        .toString();
                idcode = register_sryzm_tv.getText()
                        .toString();
                // Any number that fails isPhoneNum gets the "手机号不能为空！" toast, not only an empty
                // one. The code is checked here only for emptiness; a wrong code comes back as
                // reply code 1.
                if (TextUtils.isPhoneNum(phone)) {
                    if (TextUtils.isNotEmpty(idcode)) {
                        // Sent as type 1, the only type callBack acts on.
                        BaseActivity.postString(this, url, NewRegisterLogin(phone, idcode), this, 1);
                    } else {
                        Toast.makeText(NewRegisterLoginActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(NewRegisterLoginActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT)
                            .show();

                }

                break;

        }


    }

    /**
     * Wraps the number in a User as mobileMain, adds a Unix timestamp in seconds (milliseconds
     * divided by 1000), serializes it with fastjson and posts it to SEND_SMS. The countdown starts
     * whatever this request's outcome. A reply whose data is not successful only shows the
     * server's message as a toast, and a failed request is only logged.
     */
    private void sendSms(String tel) {
        HttpInputEntity<User> input = new HttpInputEntity<User>();
        User user = new User();
        user.setMobileMain(tel);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);

        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
                    @Override
                    public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
                        Log.i(TAG, String.valueOf(data));
                        if (!data.getData()
                                .isSuccess()) {
                            Toast.makeText(NewRegisterLoginActivity.this, data.getData()
                                    .getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        Log.e(TAG, errorInfo);
                    }
                };

        HttpRequest.getInstance(this)
                .execute(jsonStr, ApiConsts.SEND_SMS,
                        new TypeReference<HttpOutputEntity<Object>>() {
                        }, listener);
    }

    /*先登录*/
    public String NewRegisterLogin(String mobile, String idCode) {
        // Builds an unencoded form string; mobile 13800000000 and code 1234 give
        // "mobile=13800000000&idCode=1234".
        String param = "mobile=" + mobile + "&idCode=" + idCode;
        return param;
    }

    @Override
    public void callBack(Object object, int type) {
        Log.e("----===---==---=", object.toString());
        try {
            // Replies of any other type are ignored. Malformed JSON or a missing "code" throws
            // into the empty catch below and is dropped without a log.
            if (type == 1) {
                org.json.JSONObject jsonObject = null;
                String code = null;
                jsonObject = new org.json.JSONObject(object.toString());
                code = jsonObject.getString("code");
                // Writes userid, supportID and MobileNumber together with the islogin and
                // guideShown flags. These are the same keys NewPerfectUserActivity writes after a
                // completed profile.
                if (code.equals("200")) {//已经注册
                    userInfoBean = new Gson().fromJson(object.toString(), UserInfoBean.class);
                    userid = userInfoBean.getData()
                            .getUserID();
                    suppotid = userInfoBean.getData()
                            .getSupportID();
                    Map<String, String> kv = new HashMap<>();
                    // The time pattern has three spaces between date and time. The map pairs the
                    // time with the phone and support id under the "PRO登录" event.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());
                    kv.put("time", formatter.format(curDate));
                    kv.put("phone", phone);
                    kv.put("suppotid", suppotid);
                    String lable = "注册";
                    TCAgent.onEvent(this, "PRO登录", lable, kv);
                    SharedUtils.getSharedUtils()
                            .setData(this, "LABEL", lable);
                    Intent inIntent = new Intent(NewRegisterLoginActivity.this, InMainActivity.class);
                    SharedUtils.getSharedUtils()
                            .setBoolean(this, "guideShown", true);
                    SharedUtils.getSharedUtils()
                            .setBoolean(this, "islogin", true);
                    SharedUtils.getSharedUtils()
                            .setData(this, "userid", userid);
                    SharedUtils.getSharedUtils()
                            .setData(this, "supportID", suppotid);
                    SharedUtils.getSharedUtils()
                            .setData(this, "MobileNumber", phone);
                    startActivity(inIntent);
                    // Finishing here keeps this screen out of the back stack once the main screen
                    // is open.
                    finish();
                } else if (code.equals("300")) {//未完善信息
                    // This activity stays open; NewPerfectUserActivity finishes it by class once
                    // its own registration succeeds.
                    Intent wanshan = new Intent(NewRegisterLoginActivity.this, NewPerfectUserActivity.class);
                    wanshan.putExtra("mobile", phone);
                    startActivity(wanshan);
                } else if (code.equals("1")) {
                    Toast.makeText(NewRegisterLoginActivity.this, "验证码错误", Toast.LENGTH_SHORT)
                            .show();
                }
            }

        } catch (Exception e) {
        }
    }
}
