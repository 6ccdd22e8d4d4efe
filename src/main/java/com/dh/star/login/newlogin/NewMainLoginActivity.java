/*
 * Login screen offering phone plus SMS code login and WeChat or QQ login through ShareSDKManager.
 * Both paths post through BaseActivity.postString into the same callBack, told apart by the type
 * argument: 1 for NEW_MAINLOGIN with mobile and idCode, 2 for TRIPARTITE_LOGIN with openID. Fields
 * written before each request (mobile for type 1; openid, nickName, platform and platformName for
 * type 2) are read back in callBack. A type 2 reply of 300 opens NewBindActivity with the extras
 * it reads, and both success paths close GuideActivity and this screen.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.ActivityManager;
import com.dh.star.app.AppContext;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.activity.GuideActivity;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.utils.TextUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.login.activity.ShareSDKManager;
import com.dh.star.login.bean.UserInfoBean;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NewMainLoginActivity extends BaseActivity implements View.OnClickListener,ResultCallBack{

 public static final String TAG = NewMainLoginActivity.class.getSimpleName();

    /**
     * Countdown start in seconds; the loop posts 61 messages, from 60 down to 0.
     */
    private int count = 60;

    private EditText login_srsjh_tv,login_sryzm_tv;

    private TextView login_fsyzm_tv;
    private Handler mHandler;
    private TextView zhu_denglu_tv;
    private ImageView weixin_denglu_img,qq_denglu_img;
    /**
     * Last parsed login reply; it is overwritten on each code 200 response of either type.
     */
    private UserInfoBean userInfoBean;
    private String userid,suppotid;
    /**
     * openid, access_token, nickName, platform and platformName are set in the third-party
     * authorize callback. mobile is set when phone login is tapped.
     */
    private String openid, access_token, nickName, platform,platformName,mobile;
    /**
     * Filled only from the server's reply in the type 2 success branch, and used there as the
     * stored "MobileNumber".
     */
    private String phone;

@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newmainlogin_layout);
        goBack(findViewById(R.id.back));
        initviews();
        }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageEnd(this, "登录页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageStart(this, "登录页");
    }

        /**
         * The Handler is created on the main thread, so countdown messages posted from the worker
         * thread update login_fsyzm_tv on the UI thread.
         */
        private void initviews() {

        login_srsjh_tv=(EditText)findViewById(R.id.login_srsjh_tv);
        login_sryzm_tv=(EditText)findViewById(R.id.login_sryzm_tv);

        login_fsyzm_tv=(TextView)findViewById(R.id.login_fsyzm_tv);
        login_fsyzm_tv.setOnClickListener(this);

        zhu_denglu_tv=(TextView)findViewById(R.id.zhu_denglu_tv);
        zhu_denglu_tv.setOnClickListener(this);

        weixin_denglu_img=(ImageView)findViewById(R.id.weixin_denglu_img);
        qq_denglu_img=(ImageView)findViewById(R.id.qq_denglu_img);
        weixin_denglu_img.setOnClickListener(this);
        qq_denglu_img.setOnClickListener(this);

        mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        if (msg.what == 1) {
        login_fsyzm_tv.setText(msg.obj.toString() + "秒后重试");
        login_fsyzm_tv.setTextColor(getResources().getColor(R.color.graycolor));
        login_fsyzm_tv.setClickable(false);
        }
        // On obj 0 the what == 1 block runs first and this block overrides it, restoring "重新发送",
        // blue text and clicking.
        if (msg.obj.toString().equals("0")) {
        login_fsyzm_tv.setText("重新发送");

        login_fsyzm_tv.setTextColor(getResources().getColor(R.color.blue));
        login_fsyzm_tv.setClickable(true);
        }

        }
        };

        }

@Override
public void onClick(View v) {
        switch (v.getId()){
        case R.id.login_fsyzm_tv:
        String tel=login_srsjh_tv.getText().toString();
                // An invalid number toasts and breaks before the request and the countdown.
                if (!TextUtils.isPhoneNum(tel)) {
                    Toast.makeText(this, "手机号有误", Toast.LENGTH_LONG).show();
                    break;
                }
        sendSms(login_srsjh_tv.getText().toString());
        // Re-enabled here, but the first handler message (obj 60) disables it about at once until
        // the count reaches 0.
        login_fsyzm_tv .setClickable(true);
        new Thread(){
        public void run(){
        // Stops posting once the activity is destroyed. Sleep exceptions are ignored, and the loop
        // continues.
        for(int i=count;i>=0 && !NewMainLoginActivity.this.isDestroyed();i--){
        Message mess=new Message();
        mess.what=1;
        mess.obj=i;
        mHandler.sendMessage(mess);
        try{
        sleep(1000);
        }catch(Exception e){

        }
        }
        }
        }.start();
        break;
        case R.id.zhu_denglu_tv:
            mobile = login_srsjh_tv.getText().toString();
            // Only the code is trimmed, and it is not checked for emptiness; an empty code is
            // still sent, and the server's reply decides.
            String idCode = login_sryzm_tv.getText().toString().trim();

                // For example, mobile 13800000000 with code 1234 gives
                // "mobile=13800000000&idCode=1234".
                String str = "mobile=" + mobile + "&idCode=" + idCode;
                if (TextUtils.isPhoneNum(mobile)) {
                        postString(this, ApiConsts.NEW_MAINLOGIN, str, this,1);
                } else {
                    Toast.makeText(NewMainLoginActivity.this, "手机号错误", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.weixin_denglu_img:
                // The first argument becomes the platform field: "2" here and "1" for QQ.
                // callBack's type 2 branch labels "1" as QQ and anything else as WeChat.
                ThisrLogon("2", Wechat.NAME);
                break;
            case R.id.qq_denglu_img:
                ThisrLogon("1", QQ.NAME);
                break;
        }
        }


    private void sendSms(String str) {
        HttpInputEntity<User> input = new HttpInputEntity<User>();
        User user = new User();
        user.setMobileMain(str);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> data, Response<String> res) {
                Log.i(TAG, String.valueOf(data));
                if (!data.getData().isSuccess()) {
                    Toast.makeText(NewMainLoginActivity.this, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String error, Response<String> res) {
                Log.e(TAG, error);
            }
        };

        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.SEND_SMS, new TypeReference<HttpOutputEntity<Object>>() {
        }, listener);


    }

    /**
     * Runs the ShareSDKManager authorisation for the named platform. On success it records the
     * identity and posts a type 2 login, and both failure callbacks do nothing, so a failed
     * authorisation leaves the screen unchanged.
     */
    private void ThisrLogon(final String platform,final String platformName) {
        new ShareSDKManager().authorize(platformName, new ShareSDKManager.Callback() {
            @Override
            public void onLogin(String openid, String access_token, String nickName) {
                // The application context is used, so the write does not depend on this activity
                // still being alive.
                SharedUtils.getSharedUtils().setData(AppContext.getInstance().getApplicationContext(), "openId",
                        openid);
                String str = "openID=" + openid;
                // Copied into fields before posting, so callBack's type 2 branch and the later
                // NewBindActivity intent see this login's values.
                NewMainLoginActivity.this.openid = openid;
                NewMainLoginActivity.this.access_token = access_token;
                NewMainLoginActivity.this.nickName = nickName;
                NewMainLoginActivity.this.platform = platform;
                NewMainLoginActivity.this.platformName = platformName;
                    postString(NewMainLoginActivity.this, ApiConsts.TRIPARTITE_LOGIN, str, NewMainLoginActivity.this, 2);



            }

            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onFailed(int resId) {

            }
        });
    }




    /**
     * Logs the raw reply, then reads "code" as a string with org.json and branches on the request
     * type. Any exception, such as a non-JSON reply, ends the method with nothing logged beyond
     * that first line.
     */
    @Override
    public void callBack(Object object,int type) {
        Log.e("请求结果",object.toString());
        try{
            Gson gson=new Gson();
            String code=new org.json.JSONObject(object.toString()).getString("code");
            if (type==1) {
                if (code.equals("200")) {
                    // Gson maps the whole reply, and userID and supportID come from its data
                    // object.
                    userInfoBean = gson.fromJson(object.toString(), UserInfoBean.class);
                    userid = userInfoBean.getData().getUserID();
                    suppotid = userInfoBean.getData().getSupportID();
                    Intent intent = new Intent(this, InMainActivity.class);
                    SharedUtils.getSharedUtils().setBoolean(this, "guideShown", true);
                    SharedUtils.getSharedUtils().setBoolean(this, "islogin", true);
                    SharedUtils.getSharedUtils().setData(this, "userid", userid);
                    SharedUtils.getSharedUtils().setData(this, "supportID", suppotid);
                    // For phone login the stored number is the one the user typed.
                    SharedUtils.getSharedUtils().setData(this, "MobileNumber", mobile);
                    Log.e("--------", mobile);
                    // Started before the analytics step; GuideActivity and this screen are closed
                    // only after it, so an exception in between leaves them open.
                    startActivity(intent);
                    Map kv=new HashMap();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    kv.put("time",formatter.format(curDate));
                    kv.put("mobile",mobile);
                    kv.put("suppotid",suppotid);
                    // Only this branch stores "LABEL"; the third-party success branch sends its
                    // label to analytics but does not store it.
                    String label="登录";
                    TCAgent.onEvent(this,"PRO登录",label,kv);
                    SharedUtils.getSharedUtils().setData(this, "LABEL", label);
                    // Closes a GuideActivity left in the back stack so back from the main screen
                    // does not return to it.
                    ActivityManager.finishActivity(GuideActivity.class);
                    finish();
                } else if (code.equals("300")) {  // 该用户未绑定过，使用手机号登录，然后完善资料
                    Intent intent = new Intent(this, NewPerfectUserActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                } else if(code.equals("1")){
                    Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                }
            }
            if(type==2){
                if(code.equals("200")) {
                    userInfoBean = gson.fromJson(object.toString(), UserInfoBean.class);
                    userid = userInfoBean.getData().getUserID();
                    suppotid = userInfoBean.getData().getSupportID();
                    // For third-party login the phone number comes from the server reply, not from
                    // the input field.
                    phone=userInfoBean.getData().getMobile();
                    Intent intent = new Intent(this, InMainActivity.class);
                    SharedUtils.getSharedUtils().setBoolean(this, "guideShown", true);
                    SharedUtils.getSharedUtils().setBoolean(this, "islogin", true);
                    SharedUtils.getSharedUtils().setData(this, "userid", userid);
                    SharedUtils.getSharedUtils().setData(this, "supportID", suppotid);
                    startActivity(intent);
                    String s;
                    // platform holds "1" or "2" from ThisrLogon, so "1" is labelled QQ and "2" (or
                    // anything else) WeChat.
                    if(platform.equals("1")){
                        s="QQ登录";
                    }else{
                        s="微信登录";
                    }
                    Map kv=new HashMap();

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    kv.put("time",formatter.format(curDate));
                    kv.put("openid",openid);
                    kv.put("suppotid",suppotid);
                    kv.put("mobile",phone);
                    kv.put("nickName",nickName);
                    TCAgent.onEvent(this,"PRO登录",s,kv);
                    SharedUtils.getSharedUtils().setData(this, "MobileNumber", phone);
                    ActivityManager.finishActivity(GuideActivity.class);
                    finish();
                } else if (code.equals("300")) {// 该用户未绑定过,第三方登录，然后绑定
                    Intent intent = new Intent(this, NewBindActivity.class);
                    intent.putExtra("openId", openid);
                    intent.putExtra("nickname", nickName);
                    intent.putExtra("platform", platformName);
                    startActivity(intent);
                    ActivityManager.finishActivity(GuideActivity.class);
                }
            }

        }catch (Exception e){
            // The string is built and discarded, so failures here are silent.
            e.toString();
        }

        }
}
