/*
 * Shows one device's details and its contact list, and lets the user delete a contact with a long
 * press. Each onResume sends a getDeviceInfo SOAP request on a worker thread, using the deviceId
 * taken from the launching intent in onCreate. The worker stores the parsed reply in get and posts
 * 200 or 500 to mHandler, which fills the views on the main thread. A delete reuses the same
 * request path: isDel and delPosition are set first so the 200 reply removes a row instead of
 * rebuilding the list. The progress dialog is closed through dialogHandler, with a 20-second timer
 * as a fallback.
 */
package com.dh.star.Act.Device;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.Adapter.AdapterDeviceContact;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetBaseObj;
import com.dh.star.Entity.GetDeviceInfo;
import com.dh.star.Entity.GetDeviceInfoUser;
import com.dh.star.Entity.SetDeviceContactDel;
import com.dh.star.Entity.SetDeviceInfo;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DeviceDetail extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {
	@AbIocView(id = R.id.btn_device_contact)
	private Button btn_device_contact;
	@AbIocView(id = R.id.tv_tel)
	private TextView tv_tel;
	@AbIocView(id = R.id.tv_id)
	private TextView tv_id;
	@AbIocView(id = R.id.tv_name)
	private TextView tv_name;
	@AbIocView(id = R.id.tv_address)
	private TextView tv_address;
	@AbIocView(id = R.id.tv_add_contact)
	private TextView tv_add_contact;
	@AbIocView(id = R.id.lv_contact)
	private ListView lv_contact;
	@AbIocView(id = R.id.tv_alert_num)
	private TextView tv_alert_num;

	private ProgressDialog dialog;
	/**
	 * True only after dialog.show() succeeded; while true, further requests still run but no
	 * second spinner or timer is started.
	 */
	private boolean isShowingDialog = false;
	/**
	 * Set just before a delete request so the 200 reply is treated as a delete, not a refresh;
	 * cleared on 200 and 500.
	 */
	private boolean isDel = false;
	/**
	 * Volatile because the timer thread reads it; each timeOut() call takes a new value, so only
	 * the newest timer can fire.
	 */
	private volatile int timeOutSeq = 0;

	/**
	 * Static so other classes can post to it, such as the adapter that receives it in initData;
	 * what 201 with arg1 marks that row as bound.
	 */
	public static Handler mHandler;
	private String deviceId;
	private GetDeviceInfo get;
	private List<GetDeviceInfoUser> userList;
	private AdapterDeviceContact adapter;
	/**
	 * what 0 only dismisses the spinner; what 1 comes from timeOut and shows a toast before
	 * dismissing.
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
	private int delPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_detail);
		initTitleIcon("设备详情", 1, 0, "", "同步");
		if (getIntent().getExtras() != null) {
			deviceId = getIntent().getExtras().getString("deviceId", "");
		}
		initView();
		initHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so a contact added or changed on another screen is
		// shown after coming back.
		SetDeviceInfo set = new SetDeviceInfo();
		set.setUserID(AbSharedUtil.getString(this, getString(R.string.uid)));
		set.setDeviceID(deviceId);
		getRemoteInfo("getDeviceInfo", set);
	}

	private void initData() {
		tv_id.setText("设备ID : " + get.getDeviceID());
		tv_name.setText("名称 : " + get.getDevicename());
		tv_address.setText("地址 : " + get.getAddress());
		tv_tel.setText("电话 : " + get.getTelphone());

		// Any value other than "0" is shown as the alert badge text, and "0" hides the badge.
		if (!get.getAlert().equals("0")) {
			tv_alert_num.setText(get.getAlert());
			tv_alert_num.setVisibility(View.VISIBLE);
		} else {
			tv_alert_num.setVisibility(View.GONE);
		}

		// users of type "1" go to the front, the others follow
		userList = new ArrayList<GetDeviceInfoUser>();
		for (int x = 0; x < get.getUsers().size(); x++) {
			if (get.getUsers().get(x).getType().equals("1")) {
				// Each type "1" user is inserted at index 0, so those users appear in reverse
				// order: for users A(1), B(0), C(1) the list builds as [A], [A,B], then [C,A,B].
				userList.add(0, get.getUsers().get(x));
			} else {
				userList.add(get.getUsers().get(x));
			}
		}

		// A new adapter is built on every refresh, so positions used by the handler always refer
		// to this userList.
		adapter = new AdapterDeviceContact(this, userList, mHandler, deviceId);
		lv_contact.setAdapter(adapter);
	}

	private void initView() {
		btn_device_contact.setOnClickListener(this);
		tv_add_contact.setOnClickListener(this);
		lv_contact.setOnItemLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.tv_add_contact:
			i = new Intent(DeviceDetail.this, DeviceContactAdd.class);
			break;
		case R.id.btn_device_contact:
			i = new Intent(DeviceDetail.this, DeviceOptInfo.class);
			break;
		}
		// Views other than the two listed leave i null, so nothing starts.
		if (i != null) {
			i.putExtra("deviceId", deviceId);
			startActivity(i);
		}
	}

	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A reply that arrives after the screen was left is dropped.
				if (isFinishing()) {
					return;
				}
				switch (msg.what) {
				case 200:
					if (isDel) {
						toast("删除成功");
						// A 200 for a delete can arrive with delPosition still at -1, and this
						// check skips the row removal in that case.
						if(delPosition > -1){
							userList.remove(delPosition);
							adapter.notifyDataSetChanged();
						}
						// Closes the confirmation dialog that onItemLongClick opened.
						AbDialogUtil.removeDialog(DeviceDetail.this);
					} else {
						initData();
					}
					isDel = false;
					break;
				case 201:
				     userList.get(msg.arg1).setIsbind("1");
				     adapter.notifyDataSetChanged();
					break;
				case 500:
					isDel = false;
					new NoNet(DeviceDetail.this).showNoNetDialog();
					break;
				default:
					break;
				}
			}
		};
	}

	private void getRemoteInfo(final String methodName, final Object obj) {
		// The request thread below starts even when a dialog is already showing.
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
				SoapObject rpc = new SoapObject(uurl.NAME_SPACE_DEVICE,
						methodName);
				rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.dotNet = false;
				envelope.bodyOut = rpc;
				envelope.setOutputSoapObject(rpc);
				HttpTransportSE transport = new HttpTransportSE(
						uurl.END_POINT_DEVICE);
				try {
					LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
					transport.call(null, envelope);
					if (envelope == null) {
						LogUtils.e("webservice返回为空");
					} else {
						String s = envelope.bodyIn.toString();
						LogUtils.i("接口" + methodName + "返回: " + s);
						// The spinner is dismissed as soon as any body arrives, before parsing, so
						// a parse error still goes to the catch and ends in the no-network dialog.
						dialogHandler.sendEmptyMessage(0);

						// take the JSON value out of the response's string form
						String result = s.split("=", 2)[1];
						// The body's string form looks like "R{return={\"a\":1}; }". Taking all
						// after the first "=" and dropping the trailing "; }" leaves {"a":1}. An "="
						// inside the JSON is kept.
						result = result.substring(0, result.length() - 3);

						LogUtils.i("webservice: " + result);
						GetBaseObj get = gsonUtil.getInstance().json2Bean(result, GetBaseObj.class);
						// Only retCode "0" counts as success; the data field is parsed again as
						// GetDeviceInfo and stored before 200 is posted, so initData reads it on
						// the main thread.
						if (get.getRetCode().equals("0")) {
							DeviceDetail.this.get = gsonUtil.getInstance().json2Bean(get.getData().toString(), GetDeviceInfo.class);
							mHandler.sendEmptyMessage(200);
						} else {
							mHandler.sendEmptyMessage(500);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in the call or in parsing both closes the spinner and shows the
					// no-network dialog.
					dialogHandler.sendEmptyMessage(0);
					mHandler.sendEmptyMessage(500);
				}
			}
		}).start();
	}

	private void hideProgressDialog() {
		if (isShowingDialog && dialog != null) {
			try {
				dialog.dismiss();
				// The flag is cleared only if dismiss succeeds, so a failed dismiss leaves later
				// requests without a spinner.
				isShowingDialog = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.e("对话框已关闭...");
		}
	}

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
				// A timer fires only if no newer request has started and the spinner is still up;
				// for example, two requests give seq 1 and 2, and the first timer finds timeOutSeq
				// == 2 and does nothing.
				if (seq == timeOutSeq && isShowingDialog && dialog != null) {
					dialogHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		AbDialogUtil.showAlertDialog(this, "提示", "是否删除该联系人",
				new AbAlertDialogFragment.AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {
						SetDeviceContactDel set = new SetDeviceContactDel();
						set.setUserID(AbSharedUtil.getString(
								DeviceDetail.this,
								DeviceDetail.this.getString(R.string.uid)));
						set.setDeviceID(deviceId);
						set.setClientType("1");
						set.setOptuserid(userList.get(position)
								.getUserid());
						// Stored before the request starts, because the 200 handler removes this
						// index from userList.
						delPosition = position;
						isDel = true;
						getRemoteInfo("DelDeviceContact", set);
					}

					@Override
					public void onNegativeClick() {
						AbDialogUtil.removeDialog(DeviceDetail.this);
					}
				});
		// Returning false reports the long press as not consumed.
		return false;
	}
}
