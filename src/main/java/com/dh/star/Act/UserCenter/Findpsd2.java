/*
 * Lets a user set a new password for the phone number passed in the "phone" extra. The submit
 * button is enabled only while both fields have text. On tap the input is checked for a match, a
 * length of 6 to 12 and the letter-plus-digit rule, and then the phone and the MD5 of the password
 * are sent in a GET request to the SMS host. Success opens LoginAct and closes this screen, while
 * an error or cancellation shows a network-failure toast. Each field has an eye icon that appears
 * only while the field has text and toggles masking.
 */
package com.dh.star.Act.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ab.util.AbStrUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.StringUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Findpsd2 extends BaseActivity implements View.OnClickListener {

	/**
	 * Injected through the annotation, while the other views are looked up with findViewById in
	 * onCreate.
	 */
	@AbIocView(id = R.id.iv_back)
	View iv_back;//返回按钮
	private EditText edt_psd;
	private EditText edt_psd2;
	private Button btn_tijiao;
	private String phone;
	/**
	 * Set to false in onCreate; each tap on the matching eye icon flips the flag and picks the
	 * transformation for its field.
	 */
	private boolean password_is_visible1;
	private boolean password_is_visible2;
	private ImageView clear1;
	private ImageView clear2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpsd2);
		password_is_visible1 = false;
		password_is_visible2 = false;
		iv_back.setOnClickListener(this);
		clear1 = (ImageView) findViewById(R.id.clear1);
		clear2 = (ImageView) findViewById(R.id.clear2);
		clear1.setOnClickListener(this);
		clear2.setOnClickListener(this);
		edt_psd = (EditText) findViewById(R.id.edt_psd);
		edt_psd2 = (EditText) findViewById(R.id.edt_psd2);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		setWatcher(edt_psd);
		setWatcher(edt_psd2);
		// Read once here and put into the request URL by sendpswMSM without encoding.
		phone = getIntent().getStringExtra("phone");

		btn_tijiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in this order and the first one that fails chooses the toast: an
				// empty field, then a mismatch, then a length outside 6..12, then the
				// letter-and-digit format. Example: "abc" typed twice passes the first two checks
				// and fails the length check.
				if (AbStrUtil.isEmpty(StringUtil.getEditText(edt_psd))
						|| AbStrUtil.isEmpty(StringUtil.getEditText(edt_psd2))) {
					Toast.makeText(Findpsd2.this, "请输入密码", Toast.LENGTH_LONG)
							.show();
				} else {
					if (!StringUtil.getEditText(edt_psd).equals(StringUtil.getEditText(edt_psd2))) {
						Toast.makeText(Findpsd2.this, "两次输入密码不同",
								Toast.LENGTH_LONG).show();
					} else if (edt_psd.getText().toString().length() < 6
							|| edt_psd.getText().toString().length() > 12
							|| edt_psd2.getText().toString().length() < 6
							|| edt_psd2.getText().toString().length() > 12) {
						Toast.makeText(Findpsd2.this, "请输入6到12位密码",
								Toast.LENGTH_LONG).show();
					} else {
						// 判断密码是否是英文加数字格式
						if (AbStrUtil.isNumberLetter(edt_psd.getText()
								.toString())
								&& AbStrUtil.isNumberLetter(edt_psd2.getText()
										.toString())) {
							// Reached only when both fields are equal, 6 to 12 characters long and
							// pass isNumberLetter.
							sendpswMSM();
						} else {
							Toast.makeText(Findpsd2.this, "请输入英文加数字的格式。", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
	}

	// 给短信平台发送密码
	private void sendpswMSM() {
		// Only the first field's MD5 value is sent; the second field is known to be equal by this
		// point.
		String url = "http://" + uurl.sms + "/sms.php?action=forcechwd"
				+ "&mobile=" + phone + "&pwd="
				+ StringUtil.getMd5Value(StringUtil.getEditText(edt_psd));
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// 页面跳转
				Toast.makeText(Findpsd2.this, "提交成功,请继续登录", Toast.LENGTH_LONG)
						.show();
				// Success leads straight to the login screen, and finish() removes this screen
				// from the back stack.
				Intent intent = new Intent(Findpsd2.this, LoginAct.class);
				startActivity(intent);
				finish();
			}

			public void onFinished() {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Error and cancellation show the same toast and leave the typed passwords in
				// place, so the user can tap again.
				toast("网络请求失败，请检查您的网络设置");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				toast("网络请求失败，请检查您的网络设置");
			}

			@Override
			public boolean onCache(String result) {
				return false;
			}
		});
	}

	/**
	 * Each watcher updates only its own field's eye icon. Both watchers recheck the submit button,
	 * because a change in either field can complete or break the pair.
	 */
	public void setWatcher(final EditText editText) {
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
				if (editText.getId() == R.id.edt_psd) {
					if (AbStrUtil.isEmpty(edt_psd.getText().toString())) {
						clear1.setVisibility(View.GONE);
					} else {
						clear1.setVisibility(View.VISIBLE);
					}
				}
				if (editText.getId() == R.id.edt_psd2) {
					if (AbStrUtil.isEmpty(edt_psd2.getText().toString())) {
						clear2.setVisibility(View.GONE);
					} else {
						clear2.setVisibility(View.VISIBLE);
					}
				}
				if (!AbStrUtil.isEmpty(edt_psd.getText().toString())
						&& !AbStrUtil.isEmpty(edt_psd2.getText().toString())) {
					// With both fields filled the button is enabled with the open background and
					// white text; otherwise it is disabled with the close background and the other
					// text color.
					btn_tijiao.setBackgroundResource(R.drawable.denglu_open_icon);
					btn_tijiao.setEnabled(true);
					btn_tijiao.setTextColor(getResources().getColor(
							R.color.white));
				} else {
					btn_tijiao
							.setBackgroundResource(R.drawable.denglu_close_icon);
					btn_tijiao.setEnabled(false);
					btn_tijiao.setTextColor(getResources().getColor(
							R.color.text_color_2d6eb6));

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_back:
			finish();
			break;
		case R.id.clear1:
			// 眼睛
			if (password_is_visible1) {
				password_is_visible1 = false;
				edt_psd.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				clear1.setBackgroundResource(R.drawable.icon_kj_open2);
			} else {
				password_is_visible1 = true;
				edt_psd.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				clear1.setBackgroundResource(R.drawable.icon_kj_close);
			}
			// Moves the cursor back to the end of the text after the transformation change.
			edt_psd.setSelection(edt_psd.getText().length());
			break;
		case R.id.clear2:
			// 眼睛
			if (password_is_visible2) {
				password_is_visible2 = false;
				edt_psd2.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				clear2.setBackgroundResource(R.drawable.icon_kj_open2);
			} else {
				password_is_visible2 = true;
				edt_psd2.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				clear2.setBackgroundResource(R.drawable.icon_kj_close);
			}
			edt_psd2.setSelection(edt_psd2.getText().length());
			break;
		}
	}
}
