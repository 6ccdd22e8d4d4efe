/*
 * Lists a device's contacts with name, mobile number and a bind-state label, and lets a tap on
 * that label send a bind request to a SOAP web service. The request runs on a background thread
 * while a modal spinner dialog is shown, and a second thread fires a timeout after 20 seconds
 * unless the dialog has closed or a newer timeout has started. Results go back through the
 * caller's Handler: message 201 with the tapped row's position in arg1 on success, 500 otherwise.
 * The internal dialogHandler moves dialog dismissal onto the thread that created the adapter, for
 * both replies and timeouts.
 */
package com.dh.star.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.dh.star.Entity.GetBaseObj;
import com.dh.star.Entity.GetDeviceInfoUser;
import com.dh.star.Entity.SetDeviceContactDel;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AdapterDeviceContact extends ArrayAdapter<GetDeviceInfoUser>{

	private Context context;
	private ViewHolder mHolder;
	private Handler mHandler;
	private String deviceId;
	/**
	 * Row index of the last tapped bind label; written by the click listener and read by the
	 * worker thread when it builds the 201 message.
	 */
	private int position;
	
	/**
	 * handler receives the 201 and 500 results; deviceId is copied into every bind request this
	 * adapter sends.
	 */
	public AdapterDeviceContact(Context context, List objects, Handler handler,String deviceId) {
		super(context, R.layout.adapter_device_contact, objects);
		this.mHandler = handler;
		this.context = context;
		this.deviceId = deviceId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_device_contact, null);
			mHolder = new ViewHolder();
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mHolder.tv_tel = (TextView) convertView
					.findViewById(R.id.tv_tel);
			mHolder.tv_bind = (TextView) convertView.findViewById(R.id.tv_bind);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.tv_name.setText("姓名: "+getItem(position).getUsername());
		mHolder.tv_tel.setText("手机: "+getItem(position).getMobile());
		// An isbind of "0" shows the first label; any other value shows the second.
		if(getItem(position).getIsbind().equals("0")){
			mHolder.tv_bind.setText("绑定");
		}else{
			mHolder.tv_bind.setText("解绑");
		}
		mHolder.tv_bind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener captures the final position parameter, so each click refers to the
				// item that was bound into this row.
				AdapterDeviceContact.this.position = position;
				// A request is sent only when isbind is "0", type is "1" and userflag is "1"; any
				// other combination makes the tap do nothing.
				if(getItem(position).getIsbind().equals("0") &&getItem(position).getType().equals("1") && getItem(position).getUserflag().equals("1")){
					SetDeviceContactDel set = new SetDeviceContactDel();
					set.setUserID(AbSharedUtil.getString(context, context.getString(R.string.uid)));
					set.setOptuserid(getItem(position).getUserid());
					set.setClientType("1");
					set.setDeviceID(deviceId);
					getRemoteInfo("BindDeviceService", set);
				}
			}
		});
		return convertView;
	}


	private class ViewHolder {
		private TextView tv_name;
		private TextView tv_tel;
		private TextView tv_bind;
	}
	/**
	 * Shows the shared dialog unless it is already up, but starts the worker thread in both cases,
	 * so a tap while loading still sends a request. The object is serialized to JSON and sent as
	 * the single argument arg0 of the operation url_method.
	 */
	private void getRemoteInfo(final String url_method, final Object obj){
		if(isShowingDialog){
			LogUtils.e("对话框正在显示...");
		}else{
		if(dialog == null){
			dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("正在加载...");
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
		}
		try{
			dialog.show();
			isShowingDialog = true;
			// The 20-second watchdog is started only on the path where the dialog was just shown.
			timeOut();
		}catch (Exception e) {
			e.printStackTrace();
		}
		}
	new Thread(new Runnable() {


		@Override
		public void run() {
			SoapObject request = new SoapObject(uurl.NAME_SPACE_DEVICE,
					url_method);
			request.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
			
			// 110 is ksoap2's SOAP 1.1 envelope version constant.
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					110);
			envelope.dotNet = false;
			envelope.bodyOut = request;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE ht = new HttpTransportSE(uurl.END_POINT_DEVICE);
			try {
				LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
				// Blocking network call; an exception here or in the parsing below lands in the
				// catch, which closes the dialog and reports 500.
				ht.call(null, envelope);
				if (envelope != null) {
					String str = envelope.bodyIn.toString();
					LogUtils.i("接口"+url_method+"返回: " + str);
					// The dialog is dismissed as soon as a reply arrives, before the body is
					// parsed.
					dialogHandler.sendEmptyMessage(0);
					// Keeps the text after the first "=", then drops the last three characters.
					// Example: "r{return={"retCode":"0"}; }" gives "{"retCode":"0"}".
					String[]ss = str.split("=", 2);
					str = ss[1];
					
					str = str.substring(0, str.length()-3);
					LogUtils.i("webservice: " + str);
					GetBaseObj result = gsonUtil.getInstance().json2Bean(str,
							GetBaseObj.class);
					// Only retCode "0" counts as success; the 201 message carries the adapter's
					// position field in arg1.
					if(result.getRetCode().equals("0")){
						Message m = new Message();
						m.what = 201;
						m.arg1 = position;
						mHandler.sendMessage(m);
					}else{
						mHandler.sendEmptyMessage(500);
					}
					
				} else {
					LogUtils.e("webservice返回为空");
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
 * Dismisses only while the flag says the dialog is showing; otherwise it just logs.
 */
private void hideProgressDialog(){
	if(isShowingDialog && dialog != null){
		try{
			dialog.dismiss();
			isShowingDialog = false;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	else{
		LogUtils.e("对话框已关闭...");
	}
}

private boolean isShowingDialog = false;
/**
 * Incremented for each timeout started; a sleeping watchdog fires only if its captured number
 * still matches, so an older watchdog stays silent once a newer request has begun. It is volatile
 * because watchdog threads read it.
 */
private volatile int timeOutSeq = 0;
private ProgressDialog dialog;
/**
 * Created on the thread that constructs the adapter and used to run dialog work there. Message 1
 * is the timeout and also shows a toast; every message, including 0 from a reply, hides the
 * dialog.
 */
private Handler dialogHandler = new Handler() {
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Toast.makeText(context, "已超时,请重试", Toast.LENGTH_SHORT).show();
			break;
		}
		hideProgressDialog();
	};
};

private void timeOut(){
	final int seq = ++timeOutSeq;
	new Thread(new Runnable() {
		
		@Override
		public void run() {
			try {
				// An interrupted sleep is only logged, so the check below then runs early.
				Thread.sleep(20 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(isShowingDialog && dialog != null && seq == timeOutSeq){
				dialogHandler.sendEmptyMessage(1);
			}
		}
	}).start();
}
	
}
