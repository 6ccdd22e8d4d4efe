/*
 * Fetches the mall product list from a SOAP web service on a background thread and shows regular
 * and special products in two grids. onCreate builds a request carrying the stored user id, and
 * getRemoteInfo shows a spinner, starts a 20-second timeout thread and runs the call. The worker
 * parses the reply, builds both adapters, signals mHandler with 200 or 500 and caches the products
 * locally. dialogHandler hides the spinner, and isShowingDialog is the flag shared by the spinner
 * code, the timeout thread and hideProgressDialog.
 */
package com.dh.star.Act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.Adapter.AdapterTab02Mall;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetCart;
import com.dh.star.Entity.GetMall;
import com.dh.star.Entity.GetMallListOnline;
import com.dh.star.Entity.GetSuggest;
import com.dh.star.Entity.SetDeviceList;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.customView.GridViewInScorllView;
import com.ido.util.StringUtil;
import com.ido.util.dbUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 
 * @description: 商城商品列表
 */
public class Mall extends BaseActivity implements OnItemClickListener,View.OnClickListener{
	
	/**
	 * Set true only after the spinner is shown and false only after it is dismissed; the timeout
	 * thread reads it to decide whether to toast.
	 */
	private boolean isShowingDialog = false;
	private ProgressDialog dialog;
	/**
	 * Static and written in initHandler, so initHandler must run before getRemoteInfo or the
	 * worker thread would post to null.
	 */
	public static Handler mHandler;
	private String error="服务器异常";
	
	@AbIocView(id=R.id.ll_cart)
	private LinearLayout ll_cart;
	@AbIocView(id=R.id.gv_mall)
	private GridViewInScorllView gv_mall;
	@AbIocView(id=R.id.gv_sp_mall)
	private GridViewInScorllView gv_sp_mall;
	@AbIocView(id=R.id.iv_back)
	private ImageView iv_back;
	@AbIocView(id=R.id.tv_cart)
	private TextView tv_cart;
	
	private List<GetMallListOnline> list;
	private List<GetMallListOnline> specialList;
	private AdapterTab02Mall adapter;
	private AdapterTab02Mall specialAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		initView();
		initHandler();
		SetDeviceList set= new SetDeviceList();
		// A blank stored uid is sent as user id "0".
		if(StringUtil.isBlank(AbSharedUtil.getString(Mall.this,getString(R.string.uid)))){
			set.setUserID("0");
		}else {
			set.setUserID(AbSharedUtil.getString(Mall.this,getString(R.string.uid)));
		}
		set.setClientType("1");
		getRemoteInfo("getProducts",set);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		((application) getApplicationContext()).setB(false);
		// Recounted on every resume from the local GetCart table, so cart changes made on other
		// screens show when returning here.
		tv_cart.setText("购物车数量: "+dbUtil.selectAll(Mall.this, GetCart.class).size()+"个");//购物车数量
	}
	
	/**	 初始化控件监听	 */
	private void initView() {
		gv_mall.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent i = new Intent(Mall.this, MallDetail.class);
				// The listener is attached before list is filled, but items exist only after the
				// 200 message sets the adapter, so list is populated by then.
				i.putExtra("id",list.get(position).getProduct_id());
				startActivity(i);
			}
		});
		gv_sp_mall.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent i = new Intent(Mall.this, MallDetail.class);
				i.putExtra("id",specialList.get(position).getProduct_id());
				startActivity(i);
			}
		});
		ll_cart.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}
	
	/**
	 * Grid taps are handled by the anonymous listeners in initView; this interface method does
	 * nothing.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_cart:
			intentAct(MallCart.class);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	 private void initHandler() {
	    	mHandler=new Handler(){
	    		public void handleMessage(Message msg) {
	    			super.handleMessage(msg);
					switch (msg.what) {
					// Sent after a successful parse; the special grid is hidden when its list is
					// null or empty.
					case 200:
						gv_mall.setAdapter(adapter);
						if(specialList==null||specialList.size()==0){
							gv_sp_mall.setVisibility(View.GONE);
						}else{
							gv_sp_mall.setVisibility(View.VISIBLE);
							gv_sp_mall.setAdapter(specialAdapter);
						}
						
						break;
					case 500:
						// Skips the no-network dialog once the activity is finishing.
						if (!isFinishing()) {
							new NoNet(Mall.this).showNoNetDialog();
						}
						break;
					default:
						break;
					}
				};
			};
		}
	 
	 /**
	  * Webservice 请求服务器
	  * */
	 private void getRemoteInfo(final String methodName,final Object obj) {
	        // If a spinner is already up, the request is still sent but no new spinner or timeout
	        // is started.
	        if(isShowingDialog==true){
	        	LogUtils.e("对话框正在显示...");
	        }else {
	        	if (dialog == null) {
	   				dialog = new ProgressDialog(this);
	   				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	   				dialog.setMessage("正在加载...");
	   				dialog.setIndeterminate(false);
	   				dialog.setCancelable(false);
	   			}
	   			try {
	   				dialog.show();
	   				isShowingDialog=true;
	   				timeOut();
	   				
	   			} catch (Exception e) {
	   				e.printStackTrace();
	   			}
			}
	        
	        new Thread(new Runnable() {
				
				public void run() {
			        // 创建SoapObject对象
					SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
			        // The whole request object is sent as one JSON string in the parameter arg0.
			        rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
			        // 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
			        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(	SoapEnvelope.VER11);
			        envelope.dotNet = false;
			        envelope.bodyOut = rpc;
			        envelope.setOutputSoapObject(rpc);
			        // 创建HttpTransportSE对象，传递WebService服务器地址
			        HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
			        try {
			            LogUtils.i("soap请求参数:\n"+envelope.bodyOut);
			            transport.call(null, envelope);  
			            if (envelope == null) {
			            	LogUtils.e("webservice返回为空"); 
						}else {
							// 获取返回的数据
				           		String s = envelope.bodyIn.toString();
				           		error=s;
				           		LogUtils.i("接口"+methodName+"返回: "+s);
				           		// Hides the spinner as soon as any reply arrives, before parsing.
				           		dialogHandler.sendEmptyMessage(0);
				           		// Strips the SOAP wrapper text: keep everything after the first
				           		// "=" and drop the last three characters, so a body printed as
				           		// resp{return={"retCode":"0"}; } becomes {"retCode":"0"}.
				           		String[] str = s.split("=",2);
				           		s=str[1];
				           		s=s.substring(0,s.length()-3);
				           		LogUtils.i("webservice: "+s);
				           		// Parsed first only to read retCode; anything but "0" sends 500
				           		// and returns before the cache is touched.
				           		GetSuggest get = gsonUtil.getInstance().json2Bean(s,GetSuggest.class);
				           		if(get.getRetCode().equals("0")){
				           			GetMall tempList= gsonUtil.getInstance().json2Bean(s, GetMall.class);
				           			list=tempList.getProducts();
				           			adapter = new AdapterTab02Mall(Mall.this, list);
				           			specialList=tempList.getSpecialproducts();
				           			specialAdapter = new AdapterTab02Mall(Mall.this, specialList);
				           			// Posted before caching, so the grids can appear while rows
				           			// are still being written.
				           			mHandler.sendEmptyMessage(200);
			        			}else{
			        				mHandler.sendEmptyMessage(500);
			        				return;
			        			}
				           		// The cache is replaced, not merged: the table is cleared, then
				           		// regular and special products are both written to the same
				           		// GetMallListOnline table.
				           		dbUtil.deleteTable(Mall.this, GetMallListOnline.class);
				           		for (int x = 0; x < list.size(); x++) {
				           			dbUtil.addData(Mall.this, list.get(x));
								}
				           		if (specialList != null) {
				           			for (int x = 0; x < specialList.size(); x++) {
				           				dbUtil.addData(Mall.this, specialList.get(x));
				           			}
				           		}
						}
			        } catch (Exception e) {
			        	// Any failure, whether network, a response without "=" or bad JSON, hides
			        	// the spinner and shows the no-network dialog.
			        	e.printStackTrace();
			        	dialogHandler.sendEmptyMessage(0);
			        	mHandler.sendEmptyMessage(500);
			        }
				}
			}).start();
	        
		}
	 
	 private Handler dialogHandler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// What 1 comes only from the timeout thread; every message, including 0, ends by
				// hiding the spinner.
				case 1:
					toast("已超时,请重试");
					break;
				default:
					break;
				}
				hideProgressDialog();
			};
		};
		
	 private void timeOut() {
			new Thread(new Runnable() {
				public void run() {
					try {
						// Waits 20 seconds (20 × 1000 ms) before checking whether the spinner is
						// still up.
						Thread.sleep(20*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// If a reply already dismissed the spinner, the flag is false and no timeout
					// toast is shown.
					if (isShowingDialog && dialog != null) {
						dialogHandler.sendEmptyMessage(1);
					}
				}
			}).start();
		}
	 
		private void hideProgressDialog() {
			// The flag is cleared only when dismiss succeeds; a second hide request just logs that
			// the dialog is closed.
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

}
