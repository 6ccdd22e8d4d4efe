/*
 * Drives the employee sign-in screen. A phone number gets an SMS code through sendSms, while a
 * background thread posts a 60-second countdown to a main-thread Handler that locks the send
 * button. On submit, onClick reads the form into the shared fields and checks them in order. It
 * then calls doLogin directly, or first calls verificationphone when an invite code is typed. Each
 * request wraps a User in an HttpInputEntity with a seconds timestamp, serialises it with fastjson
 * and posts it through HttpRequest. A successful login records an analytics event, then
 * onLoginSuccess persists the session and opens InMainActivity.
 */
package com.dh.star.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.TextUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class EmployeeLoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = EmployeeLoginActivity.class.getSimpleName();
    private EditText employeelogin_yqm;
    //员工姓名
    EditText login_yg_xm;
    //工号
    EditText login_yg_gh;
    //手机号
    EditText login_yg_sjh;
    //发送验证码的按钮
    TextView login_yg_fsyzm_tv;
    //输入的验证码
    EditText login_yg_sryzm;
    //输入的手机号码
    TextView login_srsjh_tv;

    /**
     * Values read from the form at the last submit (tel also at the last send-code click); the
     * request methods receive them as parameters rather than reading these fields.
     */
    String tel;
    String code;
    String name;
    String pass;
    String incode;

    /**
     * Created in initView on the main thread and fed only by the countdown thread, so
     * handleMessage runs on the main thread and the worker never touches the views directly.
     */
    private Handler mHandler;
    /**
     * Countdown start in seconds; the loop counts down to 0 inclusive, so with 60 one send
     * produces 61 ticks.
     */
    private int count = 60;
    private boolean msg;
    TextView yuangongdenglu_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employeelogin_layout);
        goBack(findViewById(R.id.back));

        msg = false;
        initView();

    }

    private void initView() {
        employeelogin_yqm = (EditText) findViewById(R.id.employeelogin_yqm);
        login_yg_xm = (EditText) findViewById(R.id.login_yg_xm);
        login_yg_gh = (EditText) findViewById(R.id.login_yg_gh);
        login_yg_sjh = (EditText) findViewById(R.id.login_yg_sjh);
        login_yg_fsyzm_tv = (TextView) findViewById(R.id.login_yg_fsyzm_tv);
        login_yg_sryzm = (EditText) findViewById(R.id.login_yg_sryzm_tv);
        login_srsjh_tv = (TextView) findViewById(R.id.login_yg_sjh);
        yuangongdenglu_tv = (TextView) findViewById(R.id.yuangongdenglu_tv);

        login_yg_fsyzm_tv.setOnClickListener(this);
        yuangongdenglu_tv.setOnClickListener(this);
        login_yg_sryzm.setOnClickListener(this);

        // what == 1 carries the remaining seconds in obj as an Integer. Every tick shows the retry
        // text and blocks clicks, and the tick whose value prints as "0" restores the resend label
        // and re-enables the button.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    login_yg_fsyzm_tv.setText(msg.obj.toString() + "秒后重试");
                    login_yg_fsyzm_tv.setClickable(false);
                    if (msg.obj.toString().equals("0")) {
                        login_yg_fsyzm_tv.setText("重新发送");
                        login_yg_fsyzm_tv.setClickable(true);
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //获取验证码
            case R.id.login_yg_fsyzm_tv:
                tel = login_yg_sjh.getText().toString();
                if (!TextUtils.isPhoneNum(tel)) {
                    Toast.makeText(this, "手机号输入有误！", Toast.LENGTH_SHORT).show();
                } else {
                    // The request is fired before the countdown starts; sendSms only logs a
                    // network failure, so the countdown runs either way.
                    sendSms(login_yg_sjh.getText().toString());
                    login_yg_fsyzm_tv.setClickable(true);
                    new Thread() {
                        @Override
                        public void run() {
                            // Stops early once the activity is destroyed so no more ticks are
                            // posted to a gone screen; with count 60 it posts 60, 59, ..., 0 about
                            // one second apart.
                            for (int i = count; i >= 0 && !EmployeeLoginActivity.this.isDestroyed(); i--) {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = i;
                                mHandler.sendMessage(msg);
                                try {
                                    sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                }
                break;

            //员工登陆
            case R.id.yuangongdenglu_tv:
                tel = login_yg_sjh.getText().toString();
                code = login_yg_sryzm.getText().toString();
                name = login_yg_xm.getText().toString();
                pass = login_yg_gh.getText().toString();
                incode = employeelogin_yqm.getText().toString();

                // Checks run in this order and only the first failing one is shown: phone, SMS
                // code, work number, then name.
                if (!TextUtils.isNotEmpty(tel)) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (android.text.TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (android.text.TextUtils.isEmpty(pass)) {
                    Toast.makeText(this, "工号不能为空", Toast.LENGTH_SHORT).show();
                } else if (android.text.TextUtils.isEmpty( name)) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isNotEmpty(tel) &&
                        TextUtils.isNotEmpty(code) &&
                        TextUtils.isNotEmpty(pass)) {

                    // Without an invite code the login goes straight out with an empty code
                    // string; with one, the phone must first pass the verification call, which
                    // then calls doLogin itself.
                    if (android.text.TextUtils.isEmpty(incode) ) {
                        doLogin(tel, code, pass, "");
                    } else {
                        verificationphone(tel, code, pass, incode);

                    }
                } else {
                    TextUtils.Toast(this, "请输入完整信息！");
                }
                break;
        }

    }


    /**
     * 邀请码验证手机号码
     */
    private void verificationphone(final String tel, final String code, final String pass, final String incode) {
        // Posts only the phone number to the verification endpoint; the SMS code, work number and
        // invite code are captured by the listener and forwarded to doLogin when the inner success
        // flag is set.
        HttpInputEntity<User> input = new HttpInputEntity<>();    //创建入参实体类
        User user = new User();                   //对应的实体
        user.setMobileMain(tel);                           //设置手机号码
        input.setData(user);                              //将实体类放在入参的参数中
        input.setTimestamp(System.currentTimeMillis() / 1000);     //设置时间戳
        String jsonStr = JSONObject.toJSONString(input);

        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
                if (data.getData().isSuccess()) {
                    doLogin(tel, code, pass, incode);

                } else {
                    // Keeps the invite field editable so the user can clear or change it and
                    // submit again.
                    employeelogin_yqm.setEnabled(true);
                    Toast.makeText(EmployeeLoginActivity.this, "该手机号已经注册 不能被邀请", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
                Toast.makeText(EmployeeLoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.VERIFICATION, new TypeReference<HttpOutputEntity<Object>>() {}, listener);

    }


    /**
     * Maps the form onto User fields: SMS code to idCode, work number to supportID, invite code to
     * code.
     */
    private void doLogin(final String tel, String code, String pass, String incode) {
        User user = new User();
        user.setMobileMain(tel);
        user.setIdCode(code);
        user.setSupportID(pass);
        user.setCode(incode);


        HttpInputEntity<User> input = new HttpInputEntity<>();
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<User>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<User>>() {
            @Override
            public void onSuccess(HttpOutputEntity<User> data, Response<String> response) {
                Log.i(TAG,data.toString());
                Log.i(TAG, String.valueOf(data));
                Log.i(TAG + " data:", data.toString());
                Log.i(TAG + " msg:", response.toString());
                // Here the outer envelope's flag decides success, whereas the failure branch shows
                // the message from the inner data object.
                if (data.isSuccess()) {
                    User user = data.getData().getInfo();


                    // Analytics payload: name and staff number from the returned user, the raw
                    // data.msg as regist, a locally formatted time, an empty openid and the phone.
                    Map<String, Object> kv = new HashMap<>();
                    //SimpleDateFormat是一个以与语言环境有关的方式来格式化和解析日期的具体类
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());

                    kv.put("name", data.getData().getInfo().getName());
                    kv.put("staff", data.getData().getInfo().getSupportID());
                    try {
                        // regist is read from the raw response text rather than the parsed entity;
                        // a missing data object or msg throws JSONException, which only drops the
                        // regist key while login continues.
                        org.json.JSONObject obj=new org.json.JSONObject(data.getOriginalData());
                        org.json.JSONObject obj2 =obj.getJSONObject("data");
                        String msg=obj2.getString("msg");
                        kv.put("regist", msg);
                        Log.i(TAG, "regist: "+msg);

                    } catch (JSONException e) {
                        Log.i(TAG, "JSONException: "+e.toString());
                        e.printStackTrace();
                    }

                    kv.put("time", formatter.format(curDate));
                    kv.put("openid","");

                    kv.put("phone", tel);

                    String label = "员工登录";
                    TCAgent.onEvent(EmployeeLoginActivity.this, "登录",label,  kv);


                    // onLoginSuccess calls finish, but finish does not stop this method, so the
                    // phone number is still saved afterwards.
                    onLoginSuccess(user.getUserID(), user.getSupportID());
                    SharedUtils.getSharedUtils().setData(EmployeeLoginActivity.this, "MobileNumber", tel);
                } else {
                    Toast.makeText(EmployeeLoginActivity.this, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
                Toast.makeText(EmployeeLoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.YG_LOGIN, new TypeReference<HttpOutputEntity<User>>() {}, listener);
    }

    /**
     * Posts the phone number to the SMS endpoint; the server message is shown only when the inner
     * success flag is false, and network failures are only logged.
     */
    private void sendSms(String tel) {
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();                   //对应的实体
        user.setMobileMain(tel);                           //设置手机号码
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);

        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
                Log.i(TAG, String.valueOf(data));

                if (!data.getData().isSuccess()) {
                    Toast.makeText(EmployeeLoginActivity.this, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.SEND_SMS, new TypeReference<HttpOutputEntity<Object>>() {}, listener);
    }


    /**
     * Persists the session flags and ids, marks the user type as "1" for this login path, then
     * opens the main screen and finishes so Back does not return here.
     */
    private void onLoginSuccess(String userID, String supportID) {
        SharedUtils.getSharedUtils().setBoolean(this, "guideShown", true);
        SharedUtils.getSharedUtils().setBoolean(this, "islogin", true);
        SharedUtils.getSharedUtils().setData(this, "userid", userID);
        SharedUtils.getSharedUtils().setData(this, "supportID", supportID);
        SharedUtils.getSharedUtils().setData(this, "user_type", "1");
        startActivity(new Intent(this, InMainActivity.class));
        this.finish();
    }
}
