/*
 * Collects a contact's phone, name, address and two on/off flags, and can ask a SOAP service to
 * send a verification code to the entered phone. Tapping send builds a SetSendCode, shows a
 * blocking spinner and starts a 20-second watchdog, then a worker thread calls the service and
 * parses the reply. The worker reports back through two handlers: dialogHandler closes the
 * spinner, with a timeout toast for message 1, and the static mHandler gets 200 when retCode is
 * "0" and 500 otherwise, where 500 shows a no-network dialog. The finish button only toasts and
 * closes the screen.
 */
package com.dh.star.Act.UserCenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetBaseObj;
import com.dh.star.Entity.SetSendCode;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ContactAdd extends BaseActivity implements View.OnClickListener {
	@AbIocView(id=R.id.edt_phone)
	private EditText edt_phone;
	@AbIocView(id=R.id.edt_name)
	private EditText edt_name;
	@AbIocView(id=R.id.tv_send)
	private TextView tv_send;
	@AbIocView(id=R.id.edt_code)
	private EditText edt_code;
	@AbIocView(id = R.id.iv_is_vip)
	private ImageView iv_vip;
	@AbIocView(id = R.id.iv_is_family)
	private ImageView iv_family;
	@AbIocView(id = R.id.edt_address)
	private EditText edt_address;
	/**
	 * isFamily alternates between 1 and 2 and isVip between 0 and 1; each tap on the matching icon
	 * flips the value and swaps the true/false image to match.
	 */
	private int isFamily = 1, isVip = 0;
	private boolean isSendCode = false;
	/**
	 * Static, so each onCreate replaces it, and the worker thread posts to the handler of
	 * whichever instance ran initHandler last.
	 */
	public static Handler mHandler = null;
	private ProgressDialog dialog;
	/**
	 * Stops the spinner from being shown twice; it is set only after show() succeeds and cleared
	 * only after dismiss() succeeds.
	 */
	private boolean isShowingDialog = false;
	/**
	 * Bumped by every timeOut call so that only the newest watchdog can fire; volatile because the
	 * watchdog thread reads it.
	 */
	private volatile int timeOutSeq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_add);
		initTitleIcon("添加联系人", 1, 0, "", "完成");
		initView();
		initHandler();
	}

	private void initView() {
		add.setOnClickListener(this);
		iv_family.setOnClickListener(this);
		iv_vip.setOnClickListener(this);
		tv_send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			// Only blankness is checked; the number is sent exactly as typed.
			if (StringUtil.isBlank(StringUtil.getEditText(edt_phone))) {
				toast("请输入手机号");
				return;
			}
			SetSendCode set = new SetSendCode();
			set.setMobile(StringUtil.getEditText(edt_phone));
			set.setPlatform("0");
			isSendCode=true;
			getRemoteInfo("createIDCode", set);
			break;

		case R.id.iv_is_vip:
			if (isVip == 1) {
				iv_vip.setImageResource(R.mipmap.tf_false);
				isVip = 0;
			} else {
				iv_vip.setImageResource(R.mipmap.tf_true);
				isVip = 1;
			}
			break;
		case R.id.iv_is_family:
			if (isFamily==1) {
				iv_family.setImageResource(R.mipmap.tf_false);
				isFamily=2;
			} else {
				iv_family.setImageResource(R.mipmap.tf_true);
				isFamily=1;
			}
			break;
		case R.id.app_add_click:
			toast("添加成功");
			finish();
			break;
		}
	}

	/**
	 * Both codes come from the worker thread: 200 when the reply parses with retCode "0", and 500
	 * for any other retCode or any exception.
	 */
	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 200:
					if (isSendCode) {
					}
					isSendCode = false;
					break;
				case 500:
					if (!isFinishing()) {
						new NoNet(ContactAdd.this).showNoNetDialog();
					}
					break;
				}
			};
		};
	}

	/**
	 * Message 0 is sent when a reply arrives or the call throws, and message 1 comes from the
	 * watchdog; in both cases the spinner is hidden afterwards.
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
		};
	};

	/**
	 * The spinner is shown only if none is up, but a new request thread starts every time, so a
	 * second tap while loading still sends another request.
	 */
	private void getRemoteInfo(final String methodName, final Object obj) {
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
			public void run() {
				SoapObject rpc = new SoapObject(uurl.NAME_SPACE_DEVICE,
						methodName);
				// The whole request object goes to the service as a single JSON string in the
				// "arg0" parameter.
				rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);// 版本问题
				envelope.dotNet = false;// 是不是.net开发的 webservice
				envelope.bodyOut = rpc;
				envelope.setOutputSoapObject(rpc);
				HttpTransportSE transport = new HttpTransportSE(
						uurl.END_POINT_DEVICE);
				try {
					LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
					// Blocks the worker thread until the service answers; any exception from the
					// call or the parsing lands in the catch, which hides the spinner and posts
					// 500.
					transport.call(null, envelope);
					if (envelope == null) {
						LogUtils.e("webservice返回为空");
					} else {
						String text = envelope.bodyIn.toString();
						LogUtils.i("接口" + methodName + "返回: " + text);
						// The spinner is hidden before parsing; if parsing then throws, the catch
						// sends 0 again and hideProgressDialog only logs that it is already
						// closed.
						dialogHandler.sendEmptyMessage(0);
						// Keeps what follows the first '=' and drops its last three characters:
						// "r=x; }" gives t[1] = "x; }" (length 4), then substring(0, 1) = "x". A
						// reply with no '=' makes t[1] throw, which is caught and posts 500.
						String t[] = text.split("=", 2);
						text = t[1];
						text = text.substring(0, t[1].length() - 3);
						LogUtils.i("webservice: " + text);
						GetBaseObj get = gsonUtil.getInstance().json2Bean(text,
								GetBaseObj.class);
						if (get.getRetCode().equals("0")) {
							mHandler.sendEmptyMessage(200);
						} else {
							mHandler.sendEmptyMessage(500);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					dialogHandler.sendEmptyMessage(0);
					mHandler.sendEmptyMessage(500);
				}
			}
		}).start();
	}

	/**
	 * Dismisses only when the flag is set and a dialog exists; otherwise it just logs.
	 */
	private void hideProgressDialog() {
		if (!isShowingDialog || dialog == null)
			LogUtils.e("对话框已关闭...");
		else {
			try {
				dialog.dismiss();
				isShowingDialog = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * After sleeping 20000 ms, posts message 1 only if no later timeOut has run and the spinner is
	 * still up. Example: a call at 0 s takes seq 1 and another at 5 s takes seq 2, so the first
	 * watchdog wakes at 20 s, sees 1 != 2 and does nothing.
	 */
	private void timeOut() {
		final int seq = ++timeOutSeq;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (seq == timeOutSeq && isShowingDialog && dialog != null) {
					dialogHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
}
