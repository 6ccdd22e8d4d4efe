/*
 * Registration screen where the user enters name, mobile number, password and an SMS code, picks a
 * sex, and submits. getsms builds a four-digit code on the device, sends it to the phone through
 * an HTTP request, and keeps it in yanzhengma1 so onClick can compare it with what the user typed.
 * On a match, getRemoteInfo sends the registration over SOAP on a background thread. A success
 * result chains to getRemoteInfoLogin, which fetches the profile, saves it to shared preferences
 * and signals LoginAct. Both calls share one ProgressDialog, guarded by isShowingDialog and a
 * 20-second watchdog, and report back to the UI thread through mHandler and dialogHandler.
 */
package com.dh.star.Act.UserCenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.GetLogin;
import com.dh.star.Entity.GetRegister;
import com.dh.star.Entity.RegisterResult;
import com.dh.star.Entity.SetRegister;
import com.dh.star.Entity.SetUserInfo;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 注册页面
 */
public class RegisterAct extends BaseActivity implements
		android.view.View.OnClickListener {
	private ProgressDialog dialog;
	@AbIocView(id = R.id.iv_back)
	View iv_back;
	/**
	 * Sex code, either 1 or 2; it flips on each tap of iv_sex or iv_sex2 and is sent as a string
	 * in the registration request.
	 */
	private int sexType = 1;
	@AbIocView(id = R.id.img_nan)
	private ImageView img_nan;// 性别单选按钮
	@AbIocView(id = R.id.img_nv)
	private ImageView img_nv;// 性别单选按钮
	@AbIocView(id = R.id.tv_nan)
	private TextView tv_nan;// 性别单选标签
	@AbIocView(id = R.id.tv_nv)
	private TextView tv_nv;// 性别单选标签
	@AbIocView(id = R.id.ll_login)
	private LinearLayout ll_login;// 登录
	@AbIocView(id = R.id.iv_sex)
	private LinearLayout iv_sex;// 点击切换性别
	@AbIocView(id = R.id.iv_sex2)
	private LinearLayout iv_sex2;// 点击切换性别
	@AbIocView(id = R.id.clear2)
	private ImageView clear2;// 密码小眼睛
	@AbIocView(id = R.id.ll_clear)
	private LinearLayout ll_clear;// 密码小眼睛
	@AbIocView(id = R.id.btn_register)
	private Button btn_register;// 注册的按钮
	@AbIocView(id = R.id.edt_name)
	private EditText edt_name;// 姓名
	@AbIocView(id = R.id.edt_mobile)
	private EditText edt_mobile;// 手机号
	@AbIocView(id = R.id.password)
	private EditText password;// 密码
	@AbIocView(id = R.id.edt_id)
	private EditText edt_id;// 验证码

	private boolean password_is_visible;// 密码是否可见
	HashMap<String, Object> result;
	/**
	 * Code produced by the latest getsms call; it is null until a code has been requested, so the
	 * equality check in onClick fails until then.
	 */
	private String yanzhengma1;
	private Button yanzhengma;
	/**
	 * 60-second countdown with one-second ticks, started by sendSMS.
	 */
	private TimeCount time; // 验证码按钮 倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Looked up with findViewById, so this must come after setContentView.
		yanzhengma = (Button) findViewById(R.id.yanzhengma);
		// Each watcher re-checks all four fields on any edit, so the register button is enabled
		// only when none of them is empty.
		setWatcher(edt_name);
		setWatcher(edt_mobile);
		setWatcher(password);
		setWatcher(edt_id);
		password_is_visible = false;
		// Created once here and restarted by each accepted sendSMS call.
		time = new TimeCount(60000, 1000);
		yanzhengma.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendSMS();// 获取验证码
			}
		});
		initView();
	}

	private void initView() {
		ll_login.setOnClickListener(this);
		iv_sex.setOnClickListener(this);
		iv_sex2.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		clear2.setOnClickListener(this);
		ll_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.clear2:
		case R.id.ll_clear:
			// Each tap on either the eye icon or its container swaps the transformation method and
			// the icon, then flips the flag.
			if (password_is_visible) {
				password_is_visible = false;
				password.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				clear2.setBackgroundResource(R.drawable.icon_kj_open2);
			} else {
				password_is_visible = true;
				password.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				clear2.setBackgroundResource(R.drawable.icon_kj_close);
			}
			// Changing the transformation method can move the cursor, so it is put back at the end
			// of the text.
			password.setSelection(password.getText().length());// 保持光标位置
			break;
		case R.id.iv_sex:
			// Taps on iv_sex and iv_sex2 run the same toggle: from 1 the icons and label colours
			// move the highlight to the second option and sexType becomes 2; from 2 they switch
			// back and it becomes 1.
			if (sexType == 1) {
				img_nan.setImageResource(R.drawable.nv_zhuce_icon);
				img_nv.setImageResource(R.drawable.nan_zhuce_icon);
				tv_nan.setTextColor(getResources()
						.getColor(R.color.text_color_868686));
				tv_nv.setTextColor(getResources().getColor(
						R.color.text_color_23a7f0));
				sexType = 2;
			} else {
				img_nan.setImageResource(R.drawable.nan_zhuce_icon);
				img_nv.setImageResource(R.drawable.nv_zhuce_icon);
				tv_nan.setTextColor(getResources().getColor(
						R.color.text_color_23a7f0));
				tv_nv.setTextColor(getResources().getColor(
						R.color.text_color_868686));
				sexType = 1;
			}
			break;
		case R.id.iv_sex2:
			if (sexType == 1) {
				img_nan.setImageResource(R.drawable.nv_zhuce_icon);
				img_nv.setImageResource(R.drawable.nan_zhuce_icon);
				tv_nan.setTextColor(getResources()
						.getColor(R.color.text_color_868686));
				tv_nv.setTextColor(getResources().getColor(
						R.color.text_color_23a7f0));
				sexType = 2;
			} else {
				img_nan.setImageResource(R.drawable.nan_zhuce_icon);
				img_nv.setImageResource(R.drawable.nv_zhuce_icon);
				tv_nan.setTextColor(getResources().getColor(
						R.color.text_color_23a7f0));
				tv_nv.setTextColor(getResources().getColor(
						R.color.text_color_868686));
				sexType = 1;
			}
			break;
		case R.id.btn_register:
			// Checks run in order, and only the first one that fails shows its message. The
			// password must be 6 to 12 characters inclusive, so 5 characters are rejected and 12
			// are accepted.
			if (StringUtil.isBlank(StringUtil.getEditText(edt_name))) {
				toast("请输入姓名");
			} else if (StringUtil.isBlank(StringUtil.getEditText(edt_mobile))) {
				toast("请输入手机号");
			} else if (StringUtil.isBlank(StringUtil.getEditText(password))) {
				toast("请输入密码");
			} else if (!(password.getText().toString().length() >= 6 && password
					.getText().toString().length() <= 12)) {
				Toast.makeText(this, "请输入6到12位密码", Toast.LENGTH_LONG).show();
			} else if (StringUtil.isBlank(StringUtil.getEditText(edt_id))) {
				toast("请输入验证码");
			} else if (!StringUtil.getEditText(edt_id).equals(yanzhengma1)) {
				toast("验证码不正确，请重新输入。");
			} else {
				// Only mobile, name, sex and the MD5 of the password come from the form; the other
				// registration fields are sent with fixed values.
				SetRegister set = new SetRegister();
				set.setMobileMain(StringUtil.getEditText(edt_mobile));
				set.setIdCardType("0");
				set.setUserName(StringUtil.getEditText(edt_name));
				set.setIdCardNum("");
				set.setBirthday("1990-09-09");
				set.setSex(sexType + "");
				set.setAddress("unkown");
				set.setCountry("unkown");
				set.setCity("unkown");
				set.setEmail("unkown");
				set.setProvince("unkown");
				set.setPostcode("unkown");
				set.setPwd(StringUtil.getMd5Value(password.getText().toString()));
				// Returns at once; the outcome arrives later through mHandler.
				getRemoteInfo("regUserXN_YM", set);
			}
			break;
		case R.id.ll_login:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 发送初始密码短信
	 */
	@SuppressWarnings("unused")
	private void sendpswMSM() {
		String phone = StringUtil.getEditText(edt_mobile);
		String url = "http://" + uurl.sms
				+ "/sms.php?action=INITPWD&mobile=" + phone + "&pwd="
				+ yanzhengma1;
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String info) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast("网络请求失败，请检查您的网络设置");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				toast("网络请求失败，请检查您的网络设置");
			}

			@Override
			public void onFinished() {
			}

			@Override
			public boolean onCache(String result) {
				return false;
			}
		});
	}

	// Handler
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 200) {
				toast(getString(R.string.do_success));
				finish();
			} else if (msg.what == 500) {
				toast("失败");
			} else if (msg.what == 501) {
				RegisterResult registerResult = (RegisterResult) msg.obj;
				toast(registerResult.getRetMsg());
			}
		}
	};

	/**
	 * True while the shared dialog is up; it stops a second show until hideProgressDialog clears
	 * it.
	 */
	private boolean isShowingDialog = false;
	/**
	 * Incremented by each timeOut call so that only the most recent watchdog thread can close the
	 * dialog.
	 */
	private volatile int timeOutSeq;
	/**
	 * Any message hides the dialog. Code 1 comes from the watchdog and adds a timeout toast; code
	 * 0 is sent as soon as a SOAP response arrives.
	 */
	private Handler dialogHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				toast("已超时,请重试");
				break;
			default:
				break;
			}
			hideProgressDialog();
		}
	};

	/**
	 * 访问webservice
	 * 
	 * @param methodName
	 */
	public void getRemoteInfo(final String methodName, final Object obj) {
		if (isShowingDialog) {
			LogUtils.e("对话框正在显示...");
		} else {
			if (dialog == null) {
				dialog = new ProgressDialog(this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setMessage("正在加载...");
				dialog.setIndeterminate(false);
				dialog.setCancelable(false);
			}
			try {
				dialog.show();
				isShowingDialog = true;
				timeOut();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
				// The request object is sent as one JSON string in the arg0 parameter.
				rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = false;
				envelope.bodyOut = rpc;
				envelope.setOutputSoapObject(rpc);
				HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
				try {
					LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
					transport.call(null, envelope);
					if (envelope == null) {
						LogUtils.e("webservice返回为空");
					} else {
						// The response body is read through its toString form. For a body printed
						// as Resp{return={"retCode":"0"}; }, splitting at the first '=' gives
						// {"retCode":"0"}; }, and dropping the last three characters leaves
						// {"retCode":"0"}. An '=' inside the JSON is kept because the split stops
						// after two parts.
						String s = envelope.bodyIn.toString();
						LogUtils.i("接口" + methodName + "返回: " + s);
						// Sent before parsing, so the dialog closes even if the parsing below
						// throws.
						dialogHandler.sendEmptyMessage(0);
						String[] parts = s.split("=", 2);
						String json = parts[1];
						json = json.substring(0, json.length() - 3);
						LogUtils.i("webservice1: " + json);
						RegisterResult registerResult = gsonUtil.getInstance()
								.json2Bean(json, RegisterResult.class);
						// Code "0" means the account was created; the same JSON is then read again
						// as GetRegister.
						if ("0".equals(registerResult.getRetCode())) {
							GetRegister getRegister = gsonUtil.getInstance()
									.json2Bean(json, GetRegister.class);
							if (getRegister.getRetCode().equals("0")) {
								// The profile lookup is keyed on the name and mobile number typed
								// into the form.
								final SetUserInfo set = new SetUserInfo();
								set.setUserName(StringUtil
										.getEditText(edt_name));
								set.setIdCardNum("");
								set.setMobileMain(StringUtil
										.getEditText(edt_mobile));
								set.setIdCardType("0");
								// Posted to the main looper after the hide message above, so
								// isShowingDialog is already cleared when getRemoteInfoLogin runs
								// and it can show its own dialog.
								mHandler.post(new Runnable() {
									public void run() {
										getRemoteInfoLogin("getUserInfoPrivate", set);
									}
								});
							}
						} else {
							// A non-zero code is passed to mHandler with the parsed result, so the
							// server's message is shown.
							Message message = mHandler.obtainMessage();
							message.what = 501;
							message.obj = registerResult;
							mHandler.sendMessage(message);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Uses the same dialog, thread and response parsing as getRemoteInfo, but reads the reply as
	 * GetLogin, whose retCode is compared as an int.
	 */
	public void getRemoteInfoLogin(final String methodName, final Object obj) {
		if (isShowingDialog) {
			LogUtils.e("对话框正在显示...");
		} else {
			if (dialog == null) {
				dialog = new ProgressDialog(this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setMessage("正在加载...");
				dialog.setIndeterminate(false);
				dialog.setCancelable(false);
			}
			try {
				dialog.show();
				isShowingDialog = true;
				timeOut();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
				rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = false;
				envelope.bodyOut = rpc;
				envelope.setOutputSoapObject(rpc);
				HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
				try {
					LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
					transport.call(null, envelope);
					if (envelope == null) {
						LogUtils.e("webservice返回为空");
					} else {
						String s = envelope.bodyIn.toString();
						LogUtils.i("接口" + methodName + "返回: " + s);
						dialogHandler.sendEmptyMessage(0);
						String[] parts = s.split("=", 2);
						String json = parts[1];
						json = json.substring(0, json.length() - 3);
						LogUtils.i("webservice2: " + json);
						GetLogin getLogin = gsonUtil.getInstance()
								.json2Bean(json, GetLogin.class);
						// 0 leads to the success toast and finish; any other value leads to the
						// failure toast.
						if (getLogin.getRetCode() == 0) {
							mHandler.sendEmptyMessage(200);
						} else {
							mHandler.sendEmptyMessage(500);
						}
						// Each profile field is stored in shared preferences under a key taken
						// from a string resource. This happens after either message above has been
						// queued.
						AbSharedUtil
								.putString(RegisterAct.this,
										getString(R.string.uid), getLogin
												.getInfo().getUserID());
						AbSharedUtil.putString(RegisterAct.this,
								getString(R.string.userName), getLogin.getInfo()
										.getUserName());
						AbSharedUtil.putString(RegisterAct.this,
								getString(R.string.phone), getLogin.getInfo()
										.getMobileMain());
						AbSharedUtil.putString(RegisterAct.this,
								getString(R.string.id), getLogin.getInfo()
										.getIdCardNum());
						AbSharedUtil.putString(RegisterAct.this,
								getString(R.string.sex),
								getLogin.getInfo().getSex() + "");
						AbSharedUtil.putString(RegisterAct.this,
								getString(R.string.birthday), getLogin.getInfo()
										.getBirthday());
						AbSharedUtil.putString(RegisterAct.this,
								getString(R.string.user_province), getLogin.getInfo()
										.getProvince());
						AbSharedUtil.putString(RegisterAct.this,
								getString(R.string.user_city), getLogin.getInfo()
										.getCity());
						// Notifies LoginAct through its static handler with code 99.
						LoginAct.mHandler.sendEmptyMessage(99);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 关闭对话框
	 */
	private void hideProgressDialog() {
		// Dismisses only when the flag is set and a dialog exists; the flag is cleared only after
		// dismiss returns without an exception.
		if (isShowingDialog && dialog != null) {
			try {
				dialog.dismiss();
				isShowingDialog = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.e("对话框已关闭...");
		}
	}

	// 20秒后强制关闭对话框
	private void timeOut() {
		// Example: a first call takes seq 1, and a second call during its sleep takes seq 2; when
		// the first thread wakes, 1 is not 2, so it sends nothing and the newer dialog keeps its
		// own 20 seconds.
		final int seq = ++timeOutSeq;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(20 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (seq == timeOutSeq && isShowingDialog && dialog != null) {
					dialogHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	private void sendSMS() {
		if (StringUtil.isBlank(StringUtil.getEditText(edt_mobile))) {
			toast("请输入手机号");
		} else {
			// Checks only that the number is 11 characters long. The countdown starts before the
			// request so the button is locked at once.
			boolean he = StringUtil.getEditText(edt_mobile).length() == 11;
			if (he) {
				time.start(); // 倒计时
				getsms();
			} else {
				toast("手机号码格式不正确");
			}
		}
	}

	/**
	 * 接口 获取短信验证码
	 */
	public void getsms() {
		// Four digits, each 0 to 9 from SecureRandom, joined as text, so leading zeros remain (for
		// example "0427"). Each call replaces the previous code.
		yanzhengma1 = "";
		Random ran = new SecureRandom();
		for (int i = 0; i < 4; i++) {
			yanzhengma1 += ran.nextInt(10);
		}
		// The mobile number and the code travel in the query string of a POST; the reply is only
		// logged.
		String url = "http://" + uurl.sms + "/sms.php?action=vcode&mobile="
				+ StringUtil.getEditText(edt_mobile) + "&code=" + yanzhengma1;
		RequestParams params = new RequestParams(url);
		x.http().post(params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String info) {
				Log.i("验证码：", info);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast("网络请求失败，请检查您的网络设置");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				toast("网络请求失败，请检查您的网络设置");
			}

			@Override
			public void onFinished() {
			}

			@Override
			public boolean onCache(String result) {
				return false;
			}
		});
	}

	// 监听输入框变化
	public void setWatcher(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (AbStrUtil.isEmpty(edt_name.getText().toString())
						|| AbStrUtil.isEmpty(edt_mobile.getText().toString())
						|| AbStrUtil.isEmpty(password.getText().toString())
						|| AbStrUtil.isEmpty(edt_id.getText().toString())) {
					btn_register.setBackgroundResource(R.drawable.denglu_close_icon);

					btn_register.setEnabled(false);
					btn_register.setTextColor(getResources().getColor(
							R.color.text_color_2d6eb6));
				} else {
					btn_register
							.setBackgroundResource(R.drawable.denglu_open_icon);
					btn_register.setEnabled(true);
					btn_register.setTextColor(getResources().getColor(
							R.color.white));
				}
			}
		});
	}

	/**
	 * Countdown for the code button. Each tick disables the button and the mobile field and shows
	 * the seconds left, so 59000 ms shows "59秒". onFinish re-enables both and sets the button text
	 * to "重新获取".
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 总时间millisInFuture
														// 默认一秒递减 CountDownInterval
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			yanzhengma.setText("重新获取");
			yanzhengma.setClickable(true);
			yanzhengma.setBackgroundResource(R.drawable.radius_app_color);
			edt_mobile.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			yanzhengma.setClickable(false);
			yanzhengma.setText(millisUntilFinished / 1000 + "秒");
			yanzhengma.setBackgroundResource(R.drawable.radius_app_color_gray);
			edt_mobile.setEnabled(false);
		}
	}

}
