/*
 * Binds a third-party account, whose openId, nickname and platform arrive as intent extras, to a
 * phone number verified by SMS code. Tapping send validates the number, posts a JSON request to
 * ApiConsts.SEND_SMS and starts a background thread that counts down through mhandler. Tapping
 * confirm posts a form string to ApiConsts.NEW_MAINLOGIN through BaseActivity.postString, and the
 * reply comes back to callBack. In callBack, code 200 saves the login to SharedUtils, opens
 * InMainActivity and finishes; code 300 hands the typed phone to NewPerfectUserActivity.
 */
package com.dh.star.login.newlogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

public class NewBindActivity  extends BaseActivity implements View.OnClickListener,ResultCallBack {


    public static final String TAG = NewBindActivity.class.getSimpleName();
    private TextView bind_commoti;

    /**
     * Countdown start in seconds; the loop runs from 60 down to 0 inclusive, so 61 messages are
     * posted about one second apart.
     */
    private int count = 60;

    private EditText bind_phone;
    private EditText bind_code;
    private Handler mhandler;
    private TextView bind_sendcode;
    /**
     * Assigned only when confirm is tapped; callBack reads it for the stored "MobileNumber" and
     * the analytics map, so it holds whatever was typed at that moment.
     */
    private String phone;
    private String openID;
    private String nikeName;
    /**
     * Filled from extras in initviews; callBack lowercases it on code 200, so a null here throws
     * there after startActivity has run, and the catch skips the label, the "LABEL" write and
     * finish().
     */
    private String platform;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newbind_layout);
        goBack(findViewById(R.id.back));
        // Must run after setContentView, since it looks up views from that layout.
        initviews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageEnd(this, "绑定页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageStart(this, "绑定页");
    }


    /**
     * Creating the Handler here, in onCreate on the main thread, ties it to the main looper, so
     * messages from the countdown thread update the button on the UI thread.
     */
    private void initviews() {
        openID=getIntent().getStringExtra("openId");
        nikeName=getIntent().getStringExtra("nickname");
        platform=getIntent().getStringExtra("platform");
        bind_phone = (EditText) findViewById(R.id.bind_phone_tv);
        bind_code = (EditText) findViewById(R.id.bind_code_tv);
        bind_commoti = (TextView) findViewById(R.id.bind_commonti_tv);
        bind_sendcode = (TextView) findViewById(R.id.bind_sendcode);

        bind_sendcode.setOnClickListener(this);
        bind_commoti.setOnClickListener(this);
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every countdown message has what == 1. For example, obj 60 shows "60秒后重试", greys
                // the button and disables it.
                if (msg.what == 1) {
                    bind_sendcode.setText(msg.obj.toString() + "秒后重试");
                    bind_sendcode.setTextColor(getResources().getColor(R.color.graycolor));
                    bind_sendcode.setClickable(false);
                }
                // Checked independently of what, so on the last message (obj 0) both blocks run in
                // order and this one wins: the text becomes "重新发送" and the button is clickable
                // again.
                if (msg.obj.toString().equals("0")) {
                    bind_sendcode.setText("重新发送");
                    bind_sendcode.setTextColor(getResources().getColor(R.color.blue));
                    bind_sendcode.setClickable(true);
                }

            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_sendcode:
                String tel = bind_phone.getText().toString();
                // An invalid number toasts and breaks before any request or countdown starts.
                if (!TextUtils.isPhoneNum(tel)) {
                    Toast.makeText(this, "手机号有误", Toast.LENGTH_LONG).show();
                    break;
                }
             sendSms(bind_phone.getText().toString());
                // The countdown starts right after the request is queued, whatever the server
                // later answers.
                new Thread() {
                    public void run() {
                        // Destruction is checked before each post, so the thread stops within
                        // about a second of the activity being destroyed. An interrupted sleep is
                        // swallowed, and the loop simply goes on.
                        for (int i = count; i >= 0 && !NewBindActivity.this.isDestroyed(); i--) {
                            Message mess = new Message();
                            mess.what = 1;
                            mess.obj = i;
                            mhandler.sendMessage(mess);
                            try {
                                sleep(1000);
                            } catch (Exception e) {

                            }
                        }
                    }
                }.start();
                break;
            case R.id.bind_commonti_tv:
                 phone = bind_phone.getText().toString();
                final String idcode = bind_code.getText().toString();
                // Values are joined as typed; for example, phone 13800000000, code 1234 and openID
                // abc give "mobile=13800000000&idCode=1234&openID=abc".
                final String str="mobile=" + phone+"&idCode="+idcode+"&openID="+openID;
                if (TextUtils.isPhoneNum(phone)) {
                    if (TextUtils.isNotEmpty(idcode)) {
                        // The phone is checked first, then the code; request type 1 is passed, but
                        // callBack here ignores type.
                        postString(NewBindActivity.this, ApiConsts.NEW_MAINLOGIN, str, this,1);
                    } else {
                        Toast.makeText(NewBindActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Shown for any value isPhoneNum rejects, not only an empty one.
                    Toast.makeText(NewBindActivity.this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Wraps a User carrying only the mobile in an HttpInputEntity, serialises it with fastjson and
     * sends it. On success a toast appears only when the server's data reports failure; on
     * transport failure the error is only logged.
     */
    private void sendSms( String tel) {
        HttpInputEntity<User> input = new HttpInputEntity<User>();
        User user = new User();
        user.setMobileMain(tel);
        input.setData(user);
        // Unix time in whole seconds; integer division drops the milliseconds.
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> data, Response<String> res) {
                Log.i(TAG, String.valueOf(data));
                if (!data.getData().isSuccess()) {
                    Toast.makeText(NewBindActivity.this, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String error, Response<String> res) {
                Log.e(TAG, error);
            }
        };

        // The anonymous TypeReference subclass keeps the generic type HttpOutputEntity<Object> for
        // fastjson to parse the reply into.
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.SEND_SMS, new TypeReference<HttpOutputEntity<Object>>() {
        }, listener);


    }

/**
 * Reads "code" as a string with org.json before mapping the full reply with Gson. Any exception,
 * such as a non-JSON reply or a missing "code", is logged and ends the method.
 */
@Override
public void callBack(Object object, int type) {
        try {
        String code=new org.json.JSONObject(object.toString()).getString("code");
        Gson gson = new Gson();
        if (code.equals("200")) {
         UserInfoBean userInfoBean=gson.fromJson(object.toString(),UserInfoBean.class);
         String userID=userInfoBean.getData().getUserID();
         String suppoterID=userInfoBean.getData().getSupportID();
        Intent intent = new Intent(this, InMainActivity.class);
        // These flags and ids are what later screens read to treat the user as logged in;
        // "MobileNumber" is the typed phone, not a server value.
        SharedUtils.getSharedUtils().setBoolean(this, "guideShown", true);
        SharedUtils.getSharedUtils().setBoolean(this,"islogin",true);
        SharedUtils.getSharedUtils().setData(this,"userid",userID);
        SharedUtils.getSharedUtils().setData(this,"supportID",suppoterID);
        SharedUtils.getSharedUtils().setData(this, "MobileNumber", phone);
        // Started before the analytics and label steps; finish() comes last, so an exception in
        // between leaves this screen open under the main one.
        startActivity(intent);
            Map kv=new HashMap();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            kv.put("time",formatter.format(curDate));
            kv.put("openid",openID);
            kv.put("mobile",phone);
            kv.put("nikeName",nikeName);
            kv.put("suppoterID",suppoterID);

            String s;
            // The check ignores case and looks for "qq" anywhere: "QQ" lowercases to "qq" and gets
            // the QQ label, while any other platform string gets the WeChat label.
            if(platform.toLowerCase().contains("qq")){
                s="QQ绑定";
            }else{
                s="微信绑定";
            }
            TCAgent.onEvent(this,"PRO登录",s,kv);
            SharedUtils.getSharedUtils().setData(this, "LABEL", s);
            SharedUtils.getSharedUtils().setData(this, "MobileNumber", phone);
        finish();
        } else if (code.equals("300")) {  // 该用户未绑定过，使用手机号登录，然后完善资料
        Intent intent = new Intent(this, NewPerfectUserActivity.class);
        intent.putExtra("mobile", phone);
        startActivity(intent);
        } else if(code.equals("1")){
        Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
        }
        } catch (Exception e) {
        Log.e("------>>>>", e.toString());
        }

        }
}
