/*
 * Lists the current user's devices, and opens a device's detail screen when its row is tapped or
 * the add screen from the title's add view. onCreate registers the listeners, builds the handler,
 * and sends one getAllDevice SOAP request on a worker thread. The worker parses the reply, stores
 * the device list in list, and posts 200 or 500 to the handler, which fills the ListView or shows
 * the no-network dialog on the main thread. A progress dialog covers the request and is closed
 * through dialogHandler, or after 20 seconds by a timer. onDestroy drops pending messages and
 * clears the static handler.
 */
package com.dh.star.Act.Device;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.Adapter.AdapterDevice;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetDeviceList;
import com.dh.star.Entity.GetDeviceListDataDevice;
import com.dh.star.Entity.GetSuggest;
import com.dh.star.Entity.SetDeviceList;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DeviceList extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	@AbIocView(id = R.id.lv_device)
	private ListView lv_device;

	private List<GetDeviceListDataDevice> list;
	private AdapterDevice adapter;

	private ProgressDialog dialog;
	/**
	 * Static reference to this screen's handler; onDestroy clears it only while it still points at
	 * this instance's handler.
	 */
	public static Handler mHandler;
	/**
	 * Kept per instance so the worker and onDestroy always use this screen's handler, even if
	 * another instance replaces mHandler.
	 */
	private Handler deviceHandler;
	private boolean isShowingDialog = false;

	/**
	 * what 0 only dismisses the spinner; what 1, sent by timeOut, also shows a toast first.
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);

		initTitleIcon("宁家", 1, 0, "", "添加");

		initView();
		initHandler();

		SetDeviceList set = new SetDeviceList();
		set.setUserID(AbSharedUtil.getString(this, getString(R.string.uid)));
		// The device list is fetched once here, not in onResume, so returning from the add screen
		// does not reload it.
		set.setClientType("1");
		getRemoteInfo("getAllDevice", set);
	}

	private void initView() {
		lv_device.setOnItemClickListener(this);
		// add is not declared in this class; this line depends on it being set before initView
		// runs.
		add.setOnClickListener(this);
	}

	private void initData() {
		adapter = new AdapterDevice(this, list);
		lv_device.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(DeviceList.this, DeviceDetail.class);
		// position indexes list directly, which matches the adapter built from the same list in
		// initData.
		i.putExtra("deviceId", list.get(position).getDeviceID());
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_add_click:
			intentAct(DeviceAdd.class);
			break;
		}
	}

	private void initHandler() {
		mHandler = deviceHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A reply that arrives after the activity was destroyed is dropped, so no dialog
				// is shown on a dead window.
				if (isDestroyed()) {
					return;
				}
				switch (msg.what) {
				case 200:
					initData();
					break;
				case 500:
					new NoNet(DeviceList.this).showNoNetDialog();
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deviceHandler.removeCallbacksAndMessages(null);
		// If another DeviceList instance has already replaced mHandler, it is left as it is.
		if (mHandler == deviceHandler) {
			mHandler = null;
		}
	}

	private void getRemoteInfo(final String methodName, final Object obj) {
		// A request made while the spinner is up still runs, but without a new dialog or timer.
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
						// Dismisses the spinner as soon as a body arrives, before parsing; parse
						// errors then fall to the catch below.
						dialogHandler.sendEmptyMessage(0);

						// take the JSON value out of the response's string form
						String result = s.split("=", 2)[1];
						// Drops the trailing "; }". For example, "R{return={\"a\":1}; }" yields
						// {"a":1}. Only the first "=" separates the key from the value.
						result = result.substring(0, result.length() - 3);

						LogUtils.i("webservice: " + result);
						GetSuggest get = gsonUtil.getInstance().json2Bean(
								result, GetSuggest.class);

						// The reply is parsed twice: first as GetSuggest only to read retCode,
						// then as GetDeviceList to get the devices.
						if (get.getRetCode().equals("0")) {
							GetDeviceList tempList = gsonUtil.getInstance()
									.json2Bean(result,
											GetDeviceList.class);
							// list is assigned on the worker thread before 200 is posted, so
							// initData reads the new list.
							list = tempList.getData()
									.getDevices();
							deviceHandler.sendEmptyMessage(200);
						} else {
							deviceHandler.sendEmptyMessage(500);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception in the call or in parsing closes the spinner and shows the
					// no-network dialog.
					dialogHandler.sendEmptyMessage(0);
					deviceHandler.sendEmptyMessage(500);
				}
			}
		}).start();
	}

	private void hideProgressDialog() {
		if (isShowingDialog && dialog != null) {
			try {
				dialog.dismiss();
				// The flag is cleared only after a successful dismiss.
				isShowingDialog = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.e("对话框已关闭...");
		}
	}

	private void timeOut() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// After 20 seconds, if the spinner is still up, this posts what 1, which shows the
				// toast and dismisses it.
				if (isShowingDialog && dialog != null) {
					dialogHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
}
