/*
 * Completes a QQ or WeChat sign-in by binding a phone number to the openId, platform and nickname
 * passed in by the launching intent. The user asks for an SMS code through sendSms, which also
 * starts a 60-second countdown that a background thread feeds to mHandler, and then taps login.
 * With an invitation code the phone is first checked by verificationphone, otherwise doLogin sends
 * the bind request straight away. A successful bind stores session values through SharedUtils,
 * records a TCAgent event and opens InMainActivity, and the success flag tells onDestroy whether
 * to keep or remove the ShareSDK authorizations.
 */
package com.dh.star.login.activity;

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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.ThirdAuthorizeDataParams;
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

/**
 * 使用第三方登录 完成登录
 */
public class ThirdpartyLoginActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = ThirdpartyLoginActivity.class.getSimpleName();
	EditText ksdl_sjh_tv;
	EditText ksdl_yzm_tv;
	TextView ksdl_fsyzm_tv;
	TextView ksdl_dl_but;
	EditText thirdpartylogin_yqm;
	ImageView ksdl_sc_img_button;
	/**
	 * Starting value of the countdown. The thread counts from it down to 0 inclusive, so 61
	 * messages arrive one second apart.
	 */
	private int count = 60;
	private Handler mHandler;
	private String openId;
	private String platform;
	private String nickName;
	/**
	 * Set to true only in onLoginSuccess. onDestroy reads it to decide whether the third-party
	 * authorizations survive.
	 */
	private boolean success;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thirdpartylogin_layout);
		goBack(findViewById(R.id.back));
		success = false;
		// The three extras identify the authorized third-party account and are sent unchanged in
		// the bind request built by doLogin.
		openId = getIntent().getStringExtra("openId");
		platform = getIntent().getStringExtra("platform");
		nickName = getIntent().getStringExtra("nickname");
		Log.e("Talon", openId + "    ,platform " + platform + "    ,nickname    " + nickName);
		initView();
		// Created in onCreate, so this Handler runs on the main thread, and the counter thread can
		// update the send button only through it.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// For example, obj 42 shows "42秒后重试" and blocks taps. The last message, obj 0,
					// restores the resend text and re-enables the button.
					ksdl_fsyzm_tv.setText(msg.obj.toString() + "秒后重试");
					ksdl_fsyzm_tv.setClickable(false);
					if (msg.obj.toString().equals("0")) {
						ksdl_fsyzm_tv.setText("重新发送");
						ksdl_fsyzm_tv.setClickable(true);
					}
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		// If the screen closes without a successful bind, any valid QQ and WeChat authorizations
		// are both removed, whichever platform was used.
		if(!success){
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			if (qq.isAuthValid()) {
				qq.removeAccount(true);
			}
			if(wechat.isAuthValid()){
				wechat.removeAccount(true);
			}
		}
		super.onDestroy();
	}

	private void initView() {
		ksdl_sjh_tv = (EditText) findViewById(R.id.ksdl_sjh_tv);
		ksdl_yzm_tv = (EditText) findViewById(R.id.ksdl_yzm_tv);
		ksdl_fsyzm_tv = (TextView) findViewById(R.id.ksdl_fsyzm_tv);
		ksdl_dl_but = (TextView) findViewById(R.id.ksdl_dl_but);
		ksdl_sc_img_button = (ImageView) findViewById(R.id.ksdl_sc_img_button);
		thirdpartylogin_yqm = (EditText) findViewById(R.id.thirdpartylogin_yqm);
		// All three clickable views share onClick, which dispatches on the view id.
		ksdl_fsyzm_tv.setOnClickListener(this);
		ksdl_sc_img_button.setOnClickListener(this);
		ksdl_dl_but.setOnClickListener(this);

	}

	/**
	 * Runs only when an invitation code was entered. Binding goes ahead only if the server accepts
	 * the phone. A refusal re-enables the invitation field, and a network failure is shown as a toast.
	 */
	private void verificationphone(final String tel, final String code, final String incode) {
		HttpInputEntity<User> input = new HttpInputEntity<User>();
		User user = new User();
		user.setMobileMain(tel);
		input.setData(user);
		// The timestamp is in seconds since the epoch, not milliseconds.
		input.setTimestamp(System.currentTimeMillis() / 1000);
		String jsonStr = JSONObject.toJSONString(input);
		HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
			@Override
			public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
				// The result is read from the inner data object here, while doLogin checks
				// isSuccess on the outer entity.
				if (data.getData().isSuccess()) {
					doLogin(tel, code, incode);
				} else {
					thirdpartylogin_yqm.setEnabled(true);
					Toast.makeText(ThirdpartyLoginActivity.this, "该手机号已经注册 不能被邀请,请重试", Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onFailure(String errorInfo, Response<String> response) {
				Log.e(TAG, errorInfo);
				Toast.makeText(ThirdpartyLoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.VERIFICATION,
				new TypeReference<HttpOutputEntity<Object>>() {
				}, listener);
	}

	/**
	 * Builds the bind request from the form values and the intent extras. incode is an empty
	 * string when no invitation code was typed.
	 */
	private void doLogin(final String tel, final String code, String incode) {
		ThirdAuthorizeDataParams user = new ThirdAuthorizeDataParams();
		user.setMobileMain(tel);
		user.setIdCode(code);
		user.setCode(incode);
		// The match ignores case, so "qq" or "QQ" maps to "2" and any other platform name maps to
		// "1".
		user.setPlatform(platform.equalsIgnoreCase("qq") ? "2" : "1");
		user.setOpen_id(openId);
		user.setNickname(nickName);
		HttpInputEntity<ThirdAuthorizeDataParams> input = new HttpInputEntity<ThirdAuthorizeDataParams>();
		input.setData(user);
		input.setTimestamp(System.currentTimeMillis() / 1000);
		String jsonStr = JSONObject.toJSONString(input);
		HttpRequest.HttpResultListener<HttpOutputEntity<User>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<User>>() {
			@Override
			public void onSuccess(HttpOutputEntity<User> data, Response<String> response) {
				Log.i(TAG, data + toString());
				// On a server refusal, the inner message object's text is shown as a toast and the
				// screen stays open.
				if (data.isSuccess()) {
					User user = data.getData().getInfo();
					Map<String, String> kv = new HashMap<String, String>();
					// Local time with Chinese year, month and day labels. It is sent only as part
					// of the analytics event.
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());
					kv.put("name", data.getData().getInfo().getName());
					kv.put("time", formatter.format(curDate));
					kv.put("openid", openId);
					kv.put("phone", tel);
					String s;
					// The label is chosen by a lowercase substring test. "QQ" gives the QQ label
					// and every other platform gives the WeChat label.
					if (platform.toLowerCase().contains("qq")) {
						s = "QQ登录";
					} else {
						s = "微信登录";
					}
					TCAgent.onEvent(ThirdpartyLoginActivity.this, "登录",s,kv);
					// LABEL is stored before onLoginSuccess and MobileNumber after it. finish()
					// there does not stop this method, so both values are written.
					SharedUtils.getSharedUtils().setData(ThirdpartyLoginActivity.this, "LABEL", s);
					onLoginSuccess(user.getUserID(), user.getSupportID());
					SharedUtils.getSharedUtils().setData(ThirdpartyLoginActivity.this, "MobileNumber", tel);
				} else {
					Toast.makeText(ThirdpartyLoginActivity.this, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String errorInfo, Response<String> response) {
				Log.e(TAG, errorInfo);
				Toast.makeText(ThirdpartyLoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		};
		HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.THREEBIND,
				new TypeReference<HttpOutputEntity<User>>() {
				}, listener);
	}

	/**
	 * success is set before finish() so that onDestroy keeps the authorizations. The stored keys
	 * mark the app as logged in for the next screen.
	 */
	private void onLoginSuccess(String userId, String supportId) {
		success = true;
		SharedUtils.getSharedUtils().setBoolean(ThirdpartyLoginActivity.this, "islogin", true);
		SharedUtils.getSharedUtils().setData(ThirdpartyLoginActivity.this, "userid", userId);
		SharedUtils.getSharedUtils().setData(ThirdpartyLoginActivity.this, "supportID", supportId);
		SharedUtils.getSharedUtils().setData(ThirdpartyLoginActivity.this, "user_type", "2");
		Intent intent = new Intent(ThirdpartyLoginActivity.this, InMainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Requests an SMS code for the phone. Only a server refusal is shown to the user, and a
	 * network failure is just logged. The countdown runs independently of both outcomes.
	 */
	private void sendSms(final String tel) {
		HttpInputEntity<User> input = new HttpInputEntity<User>();
		User user = new User();
		user.setMobileMain(tel);
		input.setData(user);
		input.setTimestamp(System.currentTimeMillis() / 1000);
		String jsonStr = JSONObject.toJSONString(input);
		HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
			@Override
			public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
				Log.i(TAG, String.valueOf(data));
				if (!data.getData().isSuccess()) {
					Toast.makeText(ThirdpartyLoginActivity.this, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String errorInfo, Response<String> response) {
				Log.e(TAG, errorInfo);
			}
		};
		HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.SEND_SMS, new TypeReference<HttpOutputEntity<Object>>() {
		}, listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ksdl_fsyzm_tv:
				// The phone number must pass TextUtils.isPhoneNum before an SMS is sent or a
				// countdown is started.
				String tel = ksdl_sjh_tv.getText().toString();
				if (!com.dh.star.common.utils.TextUtils.isPhoneNum(tel)) {
					Toast.makeText(ThirdpartyLoginActivity.this, "手机号输入有误！", Toast.LENGTH_SHORT).show();
				} else {
					sendSms(ksdl_sjh_tv.getText().toString());
					ksdl_sjh_tv.setClickable(true);
					// Each tap after the button re-enables starts a new counter thread. An
					// interrupt is logged and the loop keeps counting until the screen is destroyed.
					new Thread() {
						public void run() {
							// isDestroyed() is checked before each tick, so the thread ends within
							// about one second after the screen goes away.
							for (int i = count; i >= 0 && !ThirdpartyLoginActivity.this.isDestroyed(); i--) {
								Message msg = new Message();
								msg.what = 1;
								// i is boxed to an Integer, and the handler reads it back through
								// toString().
								msg.obj = i;
								mHandler.sendMessage(msg);
								try {
									sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						};
					}.start();
				}
				break;
			case R.id.ksdl_sc_img_button:
				// The delete icon clears only the verification-code field.
				ksdl_yzm_tv.setText("");
				break;
			case R.id.ksdl_dl_but:
				String phone = ksdl_sjh_tv.getText().toString();
				String code = ksdl_yzm_tv.getText().toString();
				String incode = thirdpartylogin_yqm.getText().toString();
				// An empty code is reported first. After that the phone must also pass isNotEmpty,
				// or the generic "incomplete" prompt is shown.
				if (android.text.TextUtils.isEmpty(code)) {
					Toast.makeText(ThirdpartyLoginActivity.this, "验证码为空", Toast.LENGTH_SHORT).show();
				} else if (com.dh.star.common.utils.TextUtils.isNotEmpty(phone)
						&& com.dh.star.common.utils.TextUtils.isNotEmpty(code)) {
					// Without an invitation code the bind goes ahead directly with an empty code,
					// and with one the phone is checked first.
					if (android.text.TextUtils.isEmpty(incode)) {
						doLogin(phone, code, "");
					} else {
						verificationphone(phone, code, incode);
					}
				} else {
					com.dh.star.common.utils.TextUtils.Toast(ThirdpartyLoginActivity.this, "请输入完整信息！");
				}

				break;
		}
	}
}
