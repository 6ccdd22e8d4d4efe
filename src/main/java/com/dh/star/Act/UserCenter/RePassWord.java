/*
 * Runs a change-password screen: the confirm button checks the three password fields, fills a
 * Chpwd request with MD5 digests of the old and new passwords, and getchpwd sends it as JSON over
 * SOAP on a worker thread. The worker reports back through two main-thread handlers: dialogHandler
 * closes the progress spinner, and mHandler turns a result code into a toast. The dialog,
 * isShowingDialog and timeOutSeq are shared by getchpwd, timeOut and hideProgressDialog, so a
 * 20-second watcher can close a spinner that no reply has closed. Text and focus listeners keep at
 * most the edited or focused field's clear icon visible.
 */
package com.dh.star.Act.UserCenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 修改密码
 */
public class RePassWord extends BaseActivity  implements View.OnClickListener {
	private TextView tijiao;
	private Handler mHandler;
	  private EditText olpwd;
	  private EditText new_pwd;
	  private EditText new_pwd2;
	  private ImageView clear1;
	  private ImageView clear2;
	  private ImageView clear3;
	  private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_pass_word);
		findV();
		tijiao = (TextView) findViewById(R.id.btn_confirm);
		tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			// The request object is filled while the checks run, so any early return simply drops
			// a half-filled Chpwd.
			Chpwd set = new Chpwd();
			set.setUserID(AbSharedUtil.getString(RePassWord.this, getString(R.string.uid)));
			set.setApptype("xn");
			set.setClienttype("android");
			// Checks run in a fixed order and stop at the first failure: empty fields,
			// confirmation mismatch, new equal to old, length, then character format.
			if (AbStrUtil.isEmpty(olpwd.getText().toString())) {
				Toast.makeText(RePassWord.this, "请填写密码", Toast.LENGTH_LONG).show();		
				return;
			} 
			// Only the MD5 digest of each password goes into the request, never the typed text.
			set.setOldpwd(StringUtil.getMd5Value(olpwd.getText().toString()));
			if (AbStrUtil.isEmpty(new_pwd.getText().toString())) {
				Toast.makeText(RePassWord.this, "请填写密码", Toast.LENGTH_LONG).show();		
				return;
			} 
			set.setNewpwd(StringUtil.getMd5Value(new_pwd.getText().toString()));
			if (AbStrUtil.isEmpty(new_pwd2.getText().toString())) {
				Toast.makeText(RePassWord.this, "请填写密码", Toast.LENGTH_LONG).show();		
				return;
			} 
			if (!new_pwd.getText().toString().equals(new_pwd2.getText().toString())) {
				Toast.makeText(RePassWord.this, "两次输入的密码不相同，请从新输入。", Toast.LENGTH_LONG).show();		
				return;
			} 
			
			if (olpwd.getText().toString().equals(new_pwd.getText().toString())) {
				Toast.makeText(RePassWord.this, "密码和旧密码相同，请从新输入。", Toast.LENGTH_LONG).show();		
				return;
			} 
			if(olpwd.getText().toString().length()<6||olpwd.getText().toString().length()>12||
					new_pwd.getText().toString().length()<6||new_pwd.getText().toString().length()>12){
				Toast.makeText(RePassWord.this, "请输入6到12位密码", Toast.LENGTH_LONG).show();		
				return;
			}
			// The format check applies to the new password only; the old one is only checked for
			// length.
			if (!AbStrUtil.isNumberLetter(new_pwd.getText().toString())) {
				Toast.makeText(RePassWord.this, "请输入英文加数字的格式。", Toast.LENGTH_LONG).show();		
				return;
			} 
			set.setVersion(1);
			getchpwd("chpwd", set);
			}
		});

		// Created on the main thread, so its messages from the worker run on the UI thread; any
		// code other than 200 or 501, including the 500 sent for a non-zero retCode, shows the
		// wrong-password toast.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == 200) {
					Toast.makeText(RePassWord.this, "修改成功", Toast.LENGTH_LONG).show();
					finish();
				} else if (msg.what == 501) {
					Toast.makeText(RePassWord.this, "修改失败,请稍后重试", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(RePassWord.this, "密码不对。", Toast.LENGTH_LONG).show();
				}
			}

		};
	}

	
	/**
	 * 初始化视图
	 */
	private void findV() {
		//获取titleView中的控件
		View title = findViewById(R.id.include_tilte);
		//修改标题的值
		TextView title_center_name = (TextView) title.findViewById(R.id.title_name);
		
		TextView title_right = (TextView) title.findViewById(R.id.title_right);
		View iv_back = title.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		title_center_name.setText("修改密码");
		title_right.setVisibility(View.GONE);
		title_right.setOnClickListener(this);
		
		// 获取页面控件
		clear1 = (ImageView) findViewById(R.id.clear1);
		clear2 = (ImageView) findViewById(R.id.clear2);
		clear3 = (ImageView) findViewById(R.id.clear3);
		clear1.setOnClickListener(this);
		clear2.setOnClickListener(this);
		clear3.setOnClickListener(this);
		olpwd = (EditText) findViewById(R.id.old_pwd);
		new_pwd = (EditText) findViewById(R.id.new_pwd);
		new_pwd2 = (EditText) findViewById(R.id.new_pwd2);
		
		// 初始化监听器
		initWatch();
	}
	
	/**
	 * 注册输入框的文字和焦点监听
	 */
	private void initWatch() {
		setolpwdTextWatcher();
		setNew_pwdTextWatcher();
		setNew_pwd2TextWatcher();
		fouce1();
		fouce2();
		fouce3();
	}

	/**
	 * 修改密码
	 * 
	 * @param methodName
	 *            服务的方法名
	 * @param obj
	 *            传递的对象参数
	 */
	private void getchpwd(final String methodName,final Object obj) {

		// A spinner already showing is only logged; the request thread below still starts either
		// way.
		if (isShowingDialog) {
			LogUtils.e("对话框正在显示...");
		} else {
			// The dialog is built once and reused; it is not cancelable, so only dialogHandler can
			// close it.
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
				// Must follow show() and the flag update, since the timeout watcher does nothing
				// unless isShowingDialog is true.
				timeOut();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				SoapObject soapObject = new SoapObject(uurl.NAME_SPACE, methodName);
				// The whole request object travels as one JSON string in the single "arg0"
				// parameter.
				soapObject.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
				// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = false;
				envelope.bodyOut = soapObject;
				envelope.setOutputSoapObject(soapObject);
				HttpTransportSE ht = new HttpTransportSE(uurl.END_POINT);
				try {
					// 请求参数含密码摘要,只记录方法名
					LogUtils.i("soap请求参数:\n" + methodName);
					// Blocking network call, which is why this runs off the main thread.
					ht.call(null, envelope);
					if (envelope != null) {
						String response = envelope.bodyIn.toString();
						LogUtils.i("接口" + methodName + "返回: " + response);
						// The spinner is closed before parsing, so a parse failure still leaves it
						// closed; the catch block then sends 0 again and hideProgressDialog only
						// logs.
						dialogHandler.sendEmptyMessage(0);
						// A ksoap2 SoapObject prints as name{return=value; }, so taking the text
						// after "return=" and dropping the last three characters ("; }") leaves
						// the JSON; with no "return=" the [1] index throws and the catch reports
						// 501.
						String res = response.split("return=")[1];
						res = res.substring(0, res.length() - 3);
						LogUtils.i("webservice: " + res);
						ResponseForRePWD resObj = gsonUtil.getInstance()
								.json2Bean(res, ResponseForRePWD.class);
						// A retCode of "0" is the only success value; anything else becomes code
						// 500.
						if(resObj.getRetCode().equals("0"))
						{
							mHandler.sendEmptyMessage(200);
						}
						else{
							mHandler.sendEmptyMessage(500);
						}
					} else {
						LogUtils.e("webservice返回为空");

					}
				} catch (Exception e) {
					e.printStackTrace();
					// Network or parse errors close the spinner and show the retry toast via 501.
					dialogHandler.sendEmptyMessage(0);
					mHandler.sendEmptyMessage(501);
				}

			}
		}).start();
	}
	/** 是否正在显示对话框 */
	private boolean isShowingDialog = false;
	/** 当前超时监控对应的请求序号 */
	private volatile int timeOutSeq = 0;
	
	/**
	 * 超时监控,开启线程执行超时,此方法要运行在对话框的show()的下面
	 */
	private void timeOut() {
		// Each call takes a new sequence number, so a watcher fires only for the latest request;
		// e.g. request 1 at 0 s and request 2 at 15 s: watcher 1 wakes at 20 s, sees 1 ≠ 2 and
		// stays silent.
		final int seq = ++timeOutSeq;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// isShowingDialog is false once a reply has closed the spinner, so a finished
				// request gets no timeout toast.
				if (seq == timeOutSeq && isShowingDialog && dialog != null) {
					dialogHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	

	/** 对话框状态的监听 */
	private Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 is the timeout and adds a toast; 0 (reply or error) just falls through;
			// both end by closing the dialog.
			switch (msg.what) {
			case 1:
				Toast.makeText(RePassWord.this, "已超时,请重试", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
			hideProgressDialog();
		}
	};
	/**
	 * 关闭对话框
	 */
	private void hideProgressDialog() {
		// The flag guard makes a second close request, such as a reply arriving after a timeout,
		// harmless.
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
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.clear1:
			// Clearing fires the field's TextWatcher, which hides this icon because the text is
			// now empty.
			if (!AbStrUtil.isEmpty(olpwd.getText().toString())) {
				olpwd.setText("");
				olpwd.requestFocus();
			}

			break;
		case R.id.clear2:
			if (!AbStrUtil.isEmpty(new_pwd.getText().toString())) {
				new_pwd.setText("");
				new_pwd.requestFocus();
			}

			break;
		case R.id.clear3:
			if (!AbStrUtil.isEmpty(new_pwd2.getText().toString())) {
				new_pwd2.setText("");
				new_pwd2.requestFocus();
			}

			break;

		default:
			break;
		}
	}
	public void setolpwdTextWatcher() {
		olpwd.addTextChangedListener(new TextWatcher() {
			// Shows this field's clear icon only when it has text and hides the other two, so one
			// icon is visible at most.
			public void afterTextChanged(Editable s) { // 文字改变后
				if (AbStrUtil.isEmpty(olpwd.getText().toString())) {
					clear1.setVisibility(View.GONE);
				} else {
					clear1.setVisibility(View.VISIBLE);
				}
				clear2.setVisibility(View.GONE);
				clear3.setVisibility(View.GONE);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, // 修改前
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) { // 修改时
			}
		});
	}

	public void setNew_pwdTextWatcher() {
		new_pwd.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) { // 文字改变后
				if (AbStrUtil.isEmpty(new_pwd.getText().toString())) {
					clear2.setVisibility(View.GONE);
				} else {
					clear2.setVisibility(View.VISIBLE);
				}
				clear1.setVisibility(View.GONE);
				clear3.setVisibility(View.GONE);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, // 修改前
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) { // 修改时
			}
		});
	}

	public void setNew_pwd2TextWatcher() {
		new_pwd2.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) { // 文字改变后
				if (AbStrUtil.isEmpty(new_pwd2.getText().toString())) {
					clear3.setVisibility(View.GONE);
				} else {
					clear3.setVisibility(View.VISIBLE);
				}
				clear1.setVisibility(View.GONE);
				clear2.setVisibility(View.GONE);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, // 修改前
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) { // 修改时
			}
		});
	}
	
	public void fouce1(){
		//原密码 焦点监听
		olpwd.setOnFocusChangeListener(new View.OnFocusChangeListener(){
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On focus the icon follows the field's content; losing focus always hides it.
            if(hasFocus){
                if (!AbStrUtil.isEmpty(olpwd.getText().toString())) {
                	clear1.setVisibility(View.VISIBLE);
				} else {
					clear1.setVisibility(View.GONE);
				}
            }
            else{
               clear1.setVisibility(View.GONE);
            }
            } 
        });
	}
	public void fouce2(){
		//新密码 焦点监听
		new_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener(){
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Same rule as the old-password field, applied to the new password and its clear2
            // icon.
            if(hasFocus){
                if (!AbStrUtil.isEmpty(new_pwd.getText().toString())) {
                	clear2.setVisibility(View.VISIBLE);
				} else {
					clear2.setVisibility(View.GONE);
				}
            }
            else{
               clear2.setVisibility(View.GONE);
            }
            } 
        });
	}
	public void fouce3(){
		//重复密码 焦点监听
		new_pwd2.setOnFocusChangeListener(new View.OnFocusChangeListener(){
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Same rule again for the confirmation field and clear3.
            if(hasFocus){
                if (!AbStrUtil.isEmpty(new_pwd2.getText().toString())) {
                	clear3.setVisibility(View.VISIBLE);
				} else {
					clear3.setVisibility(View.GONE);
				}
            }
            else{
               clear3.setVisibility(View.GONE);
            }
            } 
        });
	}
}
