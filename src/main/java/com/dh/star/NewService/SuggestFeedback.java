/*
 * Lets a user type feedback and a phone number and send them as a SOAP call, while the title bar
 * also leads to feedback history and to an about screen. findV wires the views, and initData
 * enables the submit button only for non-blank content and creates the static mHandler that reacts
 * to the outcome. On submit, onClick builds a SetSuggest, and getRemoteInfo shows a spinner,
 * starts timeOut's 20-second watchdog and sends the request on a worker thread. Results come back
 * as messages on the UI thread: dialogHandler closes the spinner, and mHandler gets 200 to finish
 * or 500 to show the no-network dialog.
 */
package com.dh.star.NewService;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetSuggest;
import com.dh.star.Entity.SetSuggest;
import com.dh.star.NewMain.AboutXN;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SuggestFeedback extends BaseActivity implements View.OnClickListener {
	private EditText suggest_content ;
	private EditText mobile ;
	private Button btn_confirm ;
	/**
	 * Static and reassigned on every initData call, so the worker thread in getRemoteInfo posts to
	 * whichever instance created it last.
	 */
	public static  Handler mHandler ;
	/**
	 * Tap counter for toTest, reset to 0 by delayed runnables or after it triggers.
	 */
	int clickNum ;
	private ProgressDialog dialog;// 加载进度圈
	/**
	 * Set only after dialog.show() succeeds and cleared only after dismiss() succeeds;
	 * getRemoteInfo, hideProgressDialog and the timeOut thread all read it.
	 */
	private boolean isShowingDialog = false;
	/**
	 * Any message hides the spinner; what 1 comes from timeOut and also shows the timeout toast,
	 * what 0 comes from getRemoteInfo once a reply or failure arrives.
	 */
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1://超时
				toast("已超时,请重试");
				break;
			}
			hideProgressDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest_feedback);
		clickNum = 0;
		findV() ;
		initData() ;
	}

	private void findV() {

		View title = findViewById(R.id.include_tilte) ;
		TextView title_center_name = (TextView)title.findViewById(R.id.title_name);
		TextView title_right = (TextView)title.findViewById(R.id.title_right);
		View iv_back = title.findViewById(R.id.iv_back) ;
		iv_back.setOnClickListener(this);
		title_center_name.setText("意见反馈");
		title_center_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toTest() ;
			}
		});
		title_right.setText("反馈历史");
		title_right.setOnClickListener(this);
		
		View ll = findViewById(R.id.ll);
		ll.setOnClickListener(this);
		
		TextView version_code =  (TextView) findViewById(R.id.version_code);
		version_code.setText("v" + getVersion(this)) ;
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		suggest_content = (EditText) findViewById(R.id.suggest_content);
		mobile = (EditText) findViewById(R.id.mobile);
		// Pre-fills the phone field with the number stored under R.string.phone.
		mobile.setText(AbSharedUtil.getString(SuggestFeedback.this, getString(R.string.phone)));
	}
	public void toTest(){

		// Every tap below 6 posts its own reset 2000 ms later, so the seventh tap must land within
		// 2 seconds of the first: taps 1–6 raise clickNum to 6, and tap 7 sees 6, constructs uurl
		// and resets the count.
		if (clickNum>=6) {
			new uurl(SuggestFeedback.this);
			clickNum=0;
		}else {
			clickNum++ ;
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					clickNum=0 ;
				}
			}, 2000) ;
		}
	
	
	}
	private void initData() {
		suggest_content.addTextChangedListener(new TextWatcher() {
			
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
				// Checks the field's current text rather than s; blank text greys out and disables
				// the button, so empty feedback cannot be submitted.
				if (StringUtil.isBlank(suggest_content.getText().toString())) {
					btn_confirm.setBackgroundResource(R.drawable.radius_app_color_gray);
					btn_confirm.setEnabled(false);
				}else {
					btn_confirm.setBackgroundResource(R.drawable.radius_app_color_strok_blue);
					btn_confirm.setEnabled(true);
				}
			}
		});
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg) ;
				// 200 shows the success toast and closes the screen; 500 opens the no-network
				// dialog only while the activity is not finishing, so a late reply does not show
				// it over a closing screen.
				if (msg.what == 200) {
					toast(getString(R.string.do_success));
					finish() ;
				}else if (msg.what == 500 && !isFinishing()) {
					
					new NoNet(SuggestFeedback.this).showNoNetDialog();
				}
			}
		} ;
		
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.title_right:
				Intent intent = new Intent(this,FeedbackHistory.class) ;
				// Request code 0; onActivityResult closes this screen too when the history screen
				// returns result code 10.
				startActivityForResult(intent,0) ;
				break ;
			case R.id.btn_confirm:
				SetSuggest set = new SetSuggest();
				set.setUserID(AbSharedUtil.getString(SuggestFeedback.this, getString(R.string.uid)));
				// An empty phone field falls back to the stored number, so clearing it still sends
				// a number.
				if (AbStrUtil.isEmpty(StringUtil.getEditText(mobile))) {
					set.setMobile(AbSharedUtil.getString(SuggestFeedback.this, getString(R.string.phone)));
				}else{
					set.setMobile(StringUtil.getEditText(mobile));
				}
				set.setContent(StringUtil.getEditText(suggest_content));
				set.setClientType("0");
				getRemoteInfo("userFeedback", set);
				break;
			case R.id.ll:
				Intent intent2 = new Intent(this,AboutXN.class) ;
				startActivity(intent2);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, whichever request produced it.
		if (resultCode == 10) {
			finish() ;
		}
	}

	/**
	 * Returns the package's versionName; if the lookup fails, the exception's text is returned
	 * instead, so the label then reads "v" followed by that text.
	 */
	public static String getVersion(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		String version = "";
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = e.toString();
		}

		return version;
	}
	public void getRemoteInfo(final String methodName,final Object obj) {
		// Only the spinner setup depends on this check; the request thread below is started in
		// both branches.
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
			// If show() throws, isShowingDialog stays false and timeOut is not started, but the
			// request still runs.
			try {
				dialog.show();
				isShowingDialog = true;
				timeOut() ;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				SoapObject request = new SoapObject(uurl.NAME_SPACE,methodName);
				// The whole request object is serialized to JSON and sent as the single property
				// arg0.
				request.addProperty(
						"arg0",
						gsonUtil.getInstance().toJson(obj));

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = false;
				envelope.setOutputSoapObject(request);
				envelope.bodyOut = request;
				// 调用webservice
				HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
				try {
					LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
					// Blocks this worker thread until the service answers or the transport throws
					// into the catch below.
					transport.call(null, envelope);
					// 接受webservice的返回值
					if (envelope==null) {
						LogUtils.e("webservice返回为空");
					}else{
					String result = envelope.bodyIn.toString();
					LogUtils.i("接口" + methodName + "返回: " + result);
					// The spinner is hidden as soon as the reply is in, before parsing; if parsing
					// then fails, the catch sends another 0, which hideProgressDialog only logs
					// because the dialog is already closed.
					dialogHandler.sendEmptyMessage(0);

					// The JSON is the text after the first "=", with its last three characters
					// dropped. With no "=" in the reply, results[1] throws and the catch reports
					// 500.
					String[] results = result.split("=", 2);
					String info = results[1].substring(0, results[1].length()-3);
					LogUtils.i("webservice: " + info);
					GetSuggest bb = gsonUtil.getInstance().json2Bean(info, GetSuggest.class);
					// A retCode of "0" counts as success; any other value, and any exception
					// during parsing, ends in 500.
					if (bb.getRetCode().equals("0")) {
						mHandler.sendEmptyMessage(200) ;
					}else {
						mHandler.sendEmptyMessage(500) ;
					}
					}
				}catch (Exception e) {
					e.printStackTrace();
					dialogHandler.sendEmptyMessage(0);
					mHandler.sendEmptyMessage(500) ;
				}

			}
		}).start();
	}
	private void hideProgressDialog() {
		// Guards against double dismissal, since the reply, the catch and the timeout can each
		// request a hide.
		if (!isShowingDialog || dialog == null) {
			LogUtils.e("对话框已关闭...");
		} else {
			try {
				dialog.dismiss();
				isShowingDialog = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sleeps 20 seconds on its own thread and then sends what 1 if the spinner is still up; it
	 * does not stop the request, so a later reply can still reach mHandler.
	 */
	private void timeOut(){


		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(20 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (isShowingDialog && dialog != null) {
					dialogHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
}
