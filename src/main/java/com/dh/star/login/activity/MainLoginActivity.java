/*
 * Runs a login screen that signs a user in with a phone number and SMS code, with an optional
 * invite code, or through QQ or WeChat. A send-code tap posts the number to the SMS endpoint and
 * starts a thread that counts down one tick per second, posting each tick to mHandler, which
 * relabels the button on the main thread. A login tap checks the input, then calls doLogin
 * directly, or first calls verificationphone when an invite code is given. Third-party taps go
 * through ShareSDKManager and then the third-party login endpoint, and every successful path ends
 * in onLoginSuccess.
 */
package com.dh.star.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.AppContext;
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
import com.dh.star.login.api.API;
import com.litesuits.http.response.Response;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class MainLoginActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG =MainLoginActivity.class.getSimpleName();
	private Handler mHandler;
	/**
	 * Start of the countdown in seconds; the timer loop runs from count down to 0 inclusive, so
	 * with 60 it posts 61 ticks and the last one carries 0.
	 */
	private int count = 60;
	/**
	 * Kept in a field so onDestroy can interrupt the countdown; each send-code tap overwrites it
	 * with a new thread.
	 */
	private Thread timerThread;
	TextView login_ygdl_tv;
	Button login_fsyzm_tv;
	EditText login_srsjh_tv,login_sryzm_tv;
	TextView zhu_denglu_tv;
	ImageView qq_denglu_img;
	ImageView weixin_denglu_img;
	private EditText login_yqm;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainlogin_layout);

		goBack(findViewById(R.id.back));
		
		
		initView();
	}

	@Override
	protected void onDestroy() {
		// Interrupting makes the thread's sleep throw, and the catch returns, ending the loop;
		// removing queued what==1 messages stops ticks already posted from touching the button
		// after the activity is gone.
		if (timerThread != null) {
			timerThread.interrupt();
		}
		mHandler.removeMessages(1);
		super.onDestroy();
	}


	private void initView() {
		zhu_denglu_tv=(TextView) findViewById(R.id.zhu_denglu_tv);
		login_srsjh_tv=(EditText) findViewById(R.id.login_srsjh_tv);//输入手机号码
		login_sryzm_tv=(EditText) findViewById(R.id.login_sryzm_tv);//输入验证码
		login_fsyzm_tv=(Button) findViewById(R.id.login_fsyzm_tv);
		login_yqm = (EditText)findViewById(R.id.login_yqm);
		zhu_denglu_tv.setOnClickListener(this);
		login_fsyzm_tv.setOnClickListener(this);
		qq_denglu_img=(ImageView) findViewById(R.id.qq_denglu_img);
		qq_denglu_img.setOnClickListener(this);
		weixin_denglu_img=(ImageView) findViewById(R.id.weixin_denglu_img);
		weixin_denglu_img.setOnClickListener(this);
		// Created on the main thread in onCreate, so handleMessage runs there and may change views
		// even though the ticks come from timerThread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					login_fsyzm_tv.setText(msg.obj.toString() + "秒后重试");
					login_fsyzm_tv.setClickable(false);
					
					// msg.obj holds the boxed loop counter, so its string form is "0" only on the
					// last tick. Example: obj 5 shows "5秒后重试" and disables the button; obj 0
					// replaces that text with "重新发送" and enables it again.
					if (msg.obj.toString().equals("0"))
					{
						login_fsyzm_tv.setText("重新发送");
						login_fsyzm_tv.setClickable(true);
						
					}
					break;
				default:
					break;
				}
			};
		};
	
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_fsyzm_tv:
			String tel = login_srsjh_tv.getText().toString();//正则匹配。
			// An invalid number shows a toast and returns before any request is sent or the timer
			// starts.
			if (!TextUtils.isPhoneNum(tel)) {
				Toast.makeText(MainLoginActivity.this, "手机号输入有误！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The request is asynchronous, so the countdown below starts at once without waiting
			// for the SMS response.
			sendSms(login_srsjh_tv.getText().toString());
			login_fsyzm_tv.setClickable(true);
			// 倒计时，每秒通知一次按钮
			timerThread = new Thread() {
				public void run() {
					for (int i = count; i >= 0; i--) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = i;
						mHandler.sendMessage(msg);
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							return;
						}
					}
				}
			};
			timerThread.start();
			break;
		case R.id.zhu_denglu_tv:
			
			
			/**
			 * 1. 校验手机号 验证码 2. 调用登陆接口 3. 解析结果
			 */
			String s=API.Login;
			// Only phone is trimmed; code and incode are used exactly as typed, and whether incode
			// is empty decides which route the login takes.
			String phone = login_srsjh_tv.getText().toString().trim();//输入手机号
			final String code = login_sryzm_tv.getText().toString();//验证码
			final String incode = login_yqm.getText().toString();//邀请码
			if (!TextUtils.isPhoneNum(phone)) {
				Toast.makeText(MainLoginActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (android.text.TextUtils.isEmpty(code)) {
				Toast.makeText(MainLoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// With no invite code, doLogin runs at once with an empty string; with one,
			// verificationphone must first accept the number, and only then is doLogin called with
			// the invite code.
			if (TextUtils.isNotEmpty(phone) && TextUtils.isNotEmpty(code)) {
				// 校验手机号 验证码 通过
				if (android.text.TextUtils.isEmpty(incode)) {
					doLogin(phone, code, "");
					return;
				}
				verificationphone(phone, code, incode);
				return;
				
			}
			TextUtils.Toast(MainLoginActivity.this, "请输入完整信息！");
			break;
		
		case R.id.weixin_denglu_img:
			Log.e("Talon", "dsadsadsdsa");
			// The first argument is a platform code, "2" here and "1" for QQ below; authorize uses
			// it only to choose the analytics label, mapping "1" to QQ and anything else to
			// WeChat.
			authorize("2", Wechat.NAME);
			break;
		case R.id.qq_denglu_img:
			authorize("1", QQ.NAME);
			break;
		}
	}
	private void checkIsLogin() {
	}
	private void sendSms(String tel) {
		// The number travels inside a User wrapped in HttpInputEntity, the same envelope every
		// request in this class uses.
		HttpInputEntity<User> input = new HttpInputEntity<User>();
		User user = new User();
		user.setMobileMain(tel);
		input.setData(user);
		// Dividing milliseconds by 1000 gives whole seconds, e.g. 12345678 ms becomes 12345,
		// truncating the remainder.
		input.setTimestamp(System.currentTimeMillis() / 1000);
		String jsonStr = JSONObject.toJSONString(input);
		HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
			@Override
			public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
				Log.i(TAG, String.valueOf(data));
				// A successful send shows nothing; only a rejected result shows the server's
				// message, and a network failure is only logged.
				if(!data.getData().isSuccess()){
					Toast.makeText(MainLoginActivity.this, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(String errorInfo, Response<String> response) {
				Log.e(TAG, errorInfo);
			}

		};
		HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.SEND_SMS,
				new TypeReference<HttpOutputEntity<Object>>() {
				}, listener);
	}

	private void verificationphone( final String tel,    final String code,    final String incode) {
		// 先校验手机号是否存在
		// 校验成功，请求登陆接口

		HttpInputEntity<User> input = new HttpInputEntity<User>();
		// Only the number is sent to VERIFICATION; a successful result means the number is not
		// registered yet, which is the only case that lets the login carry an invite code.
		User user = new User();
		user.setMobileMain(tel);
		input.setData(user);
		input.setTimestamp(System.currentTimeMillis() / 1000);
		String jsonStr = JSONObject.toJSONString(input);
		HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
			@Override
			public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
				if (data.getData().isSuccess()) {// 不存在

					doLogin(tel, code, incode);

				} else {
					// 存在
					Toast.makeText(MainLoginActivity.this, "该手机号已经注册 不能被邀请,请重试", Toast.LENGTH_LONG).show();

				}
			}

			@Override
			public void onFailure(String errorInfo, Response<String> response) {
				Log.e(TAG, errorInfo);
				Toast.makeText(MainLoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}

		};
		HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.VERIFICATION,
				new TypeReference<HttpOutputEntity<Object>>() {
				}, listener);
	}

	/**
	 * 登陆
	 */
	private void doLogin(final String tel,    final String code,    String incode) {
		// The SMS code goes into IdCode and the invite code into Code, which is empty when none
		// was typed.
		User user = new User();
		user.setMobileMain(tel);
		user.setIdCode(code);
		user.setCode(incode);
		HttpInputEntity<User> input = new HttpInputEntity<User>();
		input.setData(user);
		input.setTimestamp(System.currentTimeMillis() / 1000);
		String jsonStr = JSONObject.toJSONString(input);

		HttpRequest.HttpResultListener<HttpOutputEntity<User>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<User>>() {
			@Override
			public void onSuccess(HttpOutputEntity<User> data, Response<String> response) {
				Log.i(TAG, String.valueOf(data));
				//---TalkingData
				Map<String, String> kv = new HashMap<String, String>();
		     	SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());   
				kv.put("time", formatter.format(curDate));   
				kv.put("phone", tel);
				String label="普通登录";
				TCAgent.onEvent(MainLoginActivity.this, "登录",label,kv);
				SharedUtils.getSharedUtils().setData(MainLoginActivity.this,"LABEL", label);
				// On success the returned user info supplies the userID and supportID; the typed
				// number is saved as MobileNumber after onLoginSuccess has already started the
				// next screen.
				if (data.isSuccess()) {
					User user = data.getData().getInfo();
					onLoginSuccess(user.getUserID(),user.getSupportID());
					SharedUtils.getSharedUtils().setData(MainLoginActivity.this,"MobileNumber", tel);
				} else {
					Toast.makeText(MainLoginActivity.this, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(String errorInfo, Response<String> response) {
				Log.e(TAG, errorInfo);
				Toast.makeText(MainLoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
			}

		};
		HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.LOGIN,
				new TypeReference<HttpOutputEntity<User>>() {
				}, listener);
	}
	/**
	 * Marks the guide as shown and the user as logged in, stores the ids and user_type "2", then
	 * opens InMainActivity and finishes, so Back does not return to this screen.
	 */
	private void onLoginSuccess(String userId,String supportID) {
			/*
			 * 用来标记引导页不显示改为true
			 * */
			SharedUtils.getSharedUtils().setBoolean(MainLoginActivity.this,"guideShown" , true);
			SharedUtils.getSharedUtils().setBoolean(MainLoginActivity.this,"islogin" , true);
			SharedUtils.getSharedUtils().setData(MainLoginActivity.this,"userid" ,userId );
			SharedUtils.getSharedUtils().setData(MainLoginActivity.this,"supportID" ,supportID );
			SharedUtils.getSharedUtils().setData(MainLoginActivity.this,"user_type" ,"2" );//2表示的是用户
			startActivity(new Intent(this, InMainActivity.class));
			finish();


		}

	/**
	 * platform only picks the analytics label, while platformName selects the ShareSDK platform
	 * and is sent to the server.
	 */
	public void authorize(String platform, final String platformName) {
		ShareSDKManager manager = new ShareSDKManager();
		manager.authorize(platformName, new ShareSDKManager.Callback() {

			@Override
			public void onLogin(String openid, String access_token, String nickName) {
				// 回调参数： openid、token、nickName
				// 直接进行第三方登录的传参即可。

				SharedUtils.getSharedUtils().setData(AppContext.getInstance().getApplicationContext(), "openId", openid);
				HttpInputEntity<ThirdAuthorizeDataParams> input = new HttpInputEntity<ThirdAuthorizeDataParams>();
				ThirdAuthorizeDataParams data = new ThirdAuthorizeDataParams();
				data.setOpen_id(openid);
				data.setPlatform(platformName);
				input.setData(data);
				input.setTimestamp(System.currentTimeMillis() / 1000);
				String jsonStr = JSONObject.toJSONString(input);
				HttpRequest.HttpResultListener<HttpOutputEntity<User>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<User>>() {
					@Override
					public void onSuccess(HttpOutputEntity<User> data, Response<String> response) throws JSONException {
						Log.i(TAG, String.valueOf(data));
						// 保存userid 和 supprot id
						// 跳出主界面
						// 如果失败，跳转创建账号界面
						//---TalkingData
						if (data.getData().isSuccess()) {
							User user = data.getData().getInfo();
							onLoginSuccess(user.getUserID(),user.getSupportID());
							// Runs after onLoginSuccess has called finish; finish does not stop
							// this callback, so the analytics event and MobileNumber are still
							// recorded.
							String label = platform.equals("1")?"QQ登录":"微信登录";
							Map<String, String> kv = new HashMap<String, String>();
					     	SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
							Date curDate = new Date(System.currentTimeMillis());   
							kv.put("time", formatter.format(curDate));   
							kv.put("openid", openid);
							org.json.JSONObject js = new org.json.JSONObject(data.getOriginalData());
							String mobile = js.getJSONObject("data").getJSONObject("info").getString("mobile");
							kv.put("phone", mobile);
							TCAgent.onEvent(MainLoginActivity.this, "登录",label,kv);
							SharedUtils.getSharedUtils().setData(MainLoginActivity.this,"MobileNumber", mobile);
						} else {
							Intent intent = new Intent(MainLoginActivity.this, ThirdpartyLoginActivity.class);
							intent.putExtra("openId", openid);
							intent.putExtra("platform", platformName);
							intent.putExtra("nickname", nickName);
							startActivity(intent);
							finish();
						}

					}

					@Override
					public void onFailure(String errorInfo, Response<String> response) {
						Log.e(TAG, errorInfo);
						Toast.makeText(MainLoginActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}

				};
				HttpRequest.getInstance(MainLoginActivity.this).execute(jsonStr, ApiConsts.THREELOGIN,
						new TypeReference<HttpOutputEntity<User>>() {
						}, listener);
			}

			@Override
			public void onFailed(String msg) {
				Toast.makeText(MainLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailed(int resId) {
				Toast.makeText(MainLoginActivity.this, resId, Toast.LENGTH_SHORT).show();
			}
		});

	}
}
