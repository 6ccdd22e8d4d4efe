/*
 * Runs a four-tab home screen: tab clicks and EventBus DefaultClass events both go through
 * setClickTab, which greys every tab, highlights the chosen one and swaps a newly created fragment
 * into the frame. Connectivity is sampled once at creation; when connected, it fetches hot cities,
 * hot search keywords and goods. On each resume it refreshes the stored user profile and, when uid
 * and phone are stored, queries the user's services over SOAP on a worker thread. That thread
 * hands the parsed list to mServiceHandler through the shared list field plus a 200 or 500
 * message, and the handler writes per-type flags into shared preferences.
 */
package com.dh.star.NewMain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbWifiUtil;
import com.dh.star.Act.UserCenter.LoginAct;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.MyDialogWrap;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.DefaultClass;
import com.dh.star.Entity.GetData.GetGoods;
import com.dh.star.Entity.GetHotCityResult;
import com.dh.star.Entity.GetHotSearchResult;
import com.dh.star.Entity.GetMyService;
import com.dh.star.Entity.GetMyServiceDataService;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetUserInfo2;
import com.dh.star.Entity.GetUserInfoResult;
import com.dh.star.Entity.Gethotcity;
import com.dh.star.Entity.SetMyService;
import com.dh.star.Fragment.Main1;
import com.dh.star.Fragment.Main2;
import com.dh.star.Fragment.Main3;
import com.dh.star.Fragment.Main4;
import com.dh.star.MyUtils.VibratorUtil;
import com.dh.star.R;
import com.dh.star.Util.SharedPrefsStrListUtil;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainTab2 extends BaseActivity implements View.OnClickListener {

	private ImageView tab1_img, tab2_img, tab3_img, tab4_img;
	private TextView tab1_text, tab2_text, tab3_text, tab4_text;
	public int tabCurrent;
	private boolean isFinish;
	private Main1 main1;
	private Main2 main2;
	private Main3 main3;
	private boolean connectivity;

	private ImageView call;
	/**
	 * Service type codes used as preference keys: each code gets a boolean key of its own name and
	 * a string key named code + "_time".
	 */
	private String[] strService = {"JJFW", "ZZGH", "DZYY", "ZJFW", "YDFW", "JYFW",
			"ZXFW"};

	// Stores, per service type, whether the user has it and its earliest start time
	private Handler mServiceHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// getMyServiceInfo sends 200 only after retCode "0", and it assigns list on the worker
			// thread before sending, so list is already set when this runs on the main thread.
			if (msg.what == 200) {

				// With an empty list the reset below is skipped, so every type keeps the flag and
				// time stored by an earlier pass.
				if (list.size() != 0) {
					int x, y;
					// Reset every type first so a type missing from this response does not keep a
					// stale true flag or time.
					for (y = 0; y < strService.length; y++) {
						AbSharedUtil.putBoolean(MainTab2.this, strService[y],
								false);
						AbSharedUtil.putString(MainTab2.this, strService[y]
								+ "_time", "");
					}
					// The flag was just cleared to false, so within this pass it tells the first
					// matching service from later ones. The first match stores its start time;
					// later matches replace it only when smaller. Example: matches with start
					// times 500 then 300 leave "300"; 300 then 500 also leave "300".
					for (y = 0; y < strService.length; y++) {
						for (x = 0; x < list.size(); x++) {
							if (list.get(x).getYmServerType().equals(strService[y])) {
								if (!AbSharedUtil.getBoolean(MainTab2.this,
										strService[y], false)) {
									AbSharedUtil.putBoolean(MainTab2.this,
											strService[y], true);
									AbSharedUtil
											.putString(
													MainTab2.this,
													strService[y] + "_time",
													list.get(x)
															.getValidStarttime());
								} else {
									// Both stored and incoming start times must parse as long;
									// parsing runs here on the main thread.
									long time = Long.parseLong(AbSharedUtil
											.getString(MainTab2.this,
													strService[y] + "_time"));
									long newTime = Long.parseLong(list.get(x)
											.getValidStarttime());
									if (time > newTime) {
										AbSharedUtil.putBoolean(MainTab2.this,
												strService[y], true);
										AbSharedUtil
												.putString(
														MainTab2.this,
														strService[y]
																+ "_time",
														list.get(x)
																.getValidStarttime());
									}
								}
							}
						}
					}
				}
			} else if (msg.what == 500) {

			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab2);

		// Read only here; onResume reuses this value and does not recheck it on later resumes.
		connectivity = AbWifiUtil.isConnectivity(MainTab2.this);
		// findV must run before setClickTab, which writes to the tab views found there.
		findV();
		initData();
		setClickTab(1);
	}

	private void initData() {
		// Paired with the unregister in onDestroy; onEvent receives DefaultClass posts on the main
		// thread.
		EventBus.getDefault().register(this);

		// Both lists are static, so each new instance replaces the lists left by an earlier one;
		// getHotCityData then sees an empty list and fetches again.
		citiesData = new ArrayList<>();
		hotSearchData = new ArrayList<>();

		if (connectivity) {
			getHotCityData();
			getHotSearch();
			new GetGoods(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DefaultClass event) {
		// Zero means no tab is requested. setClickTab accepts any other value but switches
		// fragment only for 1 to 4; a value such as 5 greys all four tabs and leaves the current
		// fragment in place.
		if (event.getDefaultTab() != 0)
			setClickTab(event.getDefaultTab());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void findV() {
		// The first back press only warns because isFinish starts false.
		tabCurrent = 1;
		isFinish = false;

		call = (ImageView) findViewById(R.id.call);
		call.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				VibratorUtil.Vibrate(MainTab2.this, 500);
				VibratorUtil.Vibrate(MainTab2.this, 10);
				showCallDialog();
				// Returning true consumes the long press.
				return true;
			}
		});

		View tab1 = findViewById(R.id.tab1);
		View tab2 = findViewById(R.id.tab2);
		View tab3 = findViewById(R.id.tab3);
		View tab4 = findViewById(R.id.tab4);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);

		tab1_img = (ImageView) findViewById(R.id.tab1_img);
		tab2_img = (ImageView) findViewById(R.id.tab2_img);
		tab3_img = (ImageView) findViewById(R.id.tab3_img);
		tab4_img = (ImageView) findViewById(R.id.tab4_img);

		tab1_text = (TextView) findViewById(R.id.tab1_text);
		tab2_text = (TextView) findViewById(R.id.tab2_text);
		tab3_text = (TextView) findViewById(R.id.tab3_text);
		tab4_text = (TextView) findViewById(R.id.tab4_text);
	}

	/**
	 * onResume follows onCreate and every return to the activity, so the profile refresh and
	 * service query repeat each time.
	 */
	protected void onResume() {
		super.onResume();

		if (connectivity) {
			getUserInfo();
			// The service query needs both uid and phone, while getUserInfo above also runs
			// without a uid and then sends an empty userid.
			if (!StringUtil.isBlank(AbSharedUtil.getString(this,
					getString(R.string.uid)))
					&& !StringUtil.isBlank(AbSharedUtil.getString(this,
					getString(R.string.phone)))) {
				SetMyService set = new SetMyService();
				set.setMobileMain(AbSharedUtil.getString(MainTab2.this,
						getString(R.string.phone)));
				set.setUserID(AbSharedUtil.getString(this,
						getString(R.string.uid)));
				set.setGetAll("0");
				getMyServiceInfo("getymUserServices", set);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tab1:
			// Re-selecting tab 1 or 2 is ignored, but tab 3 has no such check and rebuilds its
			// fragment on every click.
			if (tabCurrent != 1) {
				setClickTab(1);
			}
			break;
		case R.id.tab2:
			if (tabCurrent != 2) {
				setClickTab(2);
			}
			break;
		case R.id.tab3:
			setClickTab(3);
			break;
		case R.id.tab4:
			// Tab 4 needs a stored uid; without one it opens LoginAct and tabCurrent stays
			// unchanged.
			if (StringUtil.isBlank(AbSharedUtil.getString(this,
					getString(R.string.uid)))) {
				intent = new Intent(MainTab2.this, LoginAct.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else {
				setClickTab(4);
			}
			break;
		case R.id.call:
			showCallDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Each call creates new Main1 to Main4 instances and overwrites the main1, main2 and main3
	 * fields even for tabs not shown. Only the selected fragment is attached through replace, so
	 * setMall1_1Badge and changeMain3Data may reach a fragment that is not on screen. Main2 is
	 * tagged "fragment_main2" so it can be looked up by tag.
	 */
	public void setDefaultFragment(int tabPosition) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		main1 = new Main1();
		main2 = new Main2();
		main3 = new Main3();
		Main4 main4 = new Main4();
		if (tabPosition == 1) {
			fragmentTransaction.replace(R.id.frame_main, main1);
		} else if (tabPosition == 2) {
			fragmentTransaction.replace(R.id.frame_main, main2, "fragment_main2");
		} else if (tabPosition == 3) {
			fragmentTransaction.replace(R.id.frame_main, main3);
		} else if (tabPosition == 4) {
			fragmentTransaction.replace(R.id.frame_main, main4);
		}
		// commitAllowingStateLoss lets the swap commit even after the activity state is saved,
		// such as from an event arriving late; such a change is not kept if the state is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	public void setClickTab(int tab) {
		tabCurrent = tab;

		// Every tab is reset to its unselected icon and grey #424242 before the chosen tab gets
		// its selected icon and #22a7f0.
		tab1_img.setImageResource(R.drawable.sy_sy_2icon);
		tab2_img.setImageResource(R.drawable.shangcheng_sy_2icon);
		tab3_img.setImageResource(R.drawable.fuwu_zhouye_2icon);
		tab4_img.setImageResource(R.drawable.me_sy_2icon);

		tab1_text.setTextColor(Color.parseColor("#424242"));
		tab2_text.setTextColor(Color.parseColor("#424242"));
		tab3_text.setTextColor(Color.parseColor("#424242"));
		tab4_text.setTextColor(Color.parseColor("#424242"));

		switch (tab) {
		case 1:
			tab1_text.setTextColor(Color.parseColor("#22a7f0"));
			tab1_img.setImageResource(R.drawable.sy_sy_1icon);
			setDefaultFragment(1);
			break;
		case 2:
			tab2_text.setTextColor(Color.parseColor("#22a7f0"));
			tab2_img.setImageResource(R.drawable.shangcheng_sy_1icon);
			setDefaultFragment(2);
			break;
		case 3:
			tab3_text.setTextColor(Color.parseColor("#22a7f0"));
			tab3_img.setImageResource(R.drawable.fuwu_zhouye_1icon);
			setDefaultFragment(3);
			break;
		case 4:
			tab4_text.setTextColor(Color.parseColor("#22a7f0"));
			tab4_img.setImageResource(R.drawable.me_sy_1icon);
			setDefaultFragment(4);
			break;
		default:
			break;
		}
	}

	protected void showCallDialog() {

		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.call, null);

		Button btnYes = (Button) view.findViewById(R.id.yes);
		Button btnNo = (Button) view.findViewById(R.id.no);
		TextView contentTV = (TextView) view.findViewById(R.id.center_text);
		String s = "\u672c\u53f7\u7801\u4e3a\u6025\u6551\u6551\u63f4\u7535\u8bdd\n\u8bf7\u786e\u8ba4\u60a8\u5f53\u524d\u5904\u4e8e\u7d27\u6025\u9700\u6551\u63f4\u72b6\u51b5!";
		contentTV.setText(s);

		final MyDialogWrap builder = new MyDialogWrap(MainTab2.this, 0, 0, view,
				R.style.dialog);

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builder.dismiss();
			}
		});

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The default number is dialled when no uid is stored; when a uid is stored the
				// other number below is used.
				String phoneNumber = "120";
				if (!StringUtil.isBlank(AbSharedUtil.getString(MainTab2.this,
						getString(R.string.uid)))) {
					phoneNumber = "4000000000";
				}
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phoneNumber);
				intent.setData(data);
				startActivity(intent);
				builder.dismiss();
			}

		});
		builder.show();
	}

	private void getUserInfo() {
		// One timestamp string serves as both the request timestamp and the session value.
		String sessionid = new GetTimeStamp().genTimeStamp();
		Log.i("sjian-----", sessionid + "");
		String url = "http://" + uurl.wuliu + "/getuserinfo.php";
		RequestParams params = new RequestParams(url);
		GetUserInfo2 getUserInfo = new GetUserInfo2();
		getUserInfo.setApptype("xn");
		getUserInfo.setClienttype("android");
		getUserInfo.setSignature("");
		getUserInfo.setVersion("1");
		getUserInfo.setTimestamp(sessionid);
		GetUserInfo2.DataEntity getdata = getUserInfo.getdata();
		getdata.setSession(sessionid);
		if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this,
				getString(R.string.uid)))) {
			getdata.setUserid(AbSharedUtil.getString(this,
					getString(R.string.uid)));
		} else {
			getdata.setUserid("");
		}
		getUserInfo.setData(getdata);

		Gson gson = new Gson();
		String get = gson.toJson(getUserInfo);
		Log.i("\u66f4\u6539\u7528\u6237\u4fe1\u606f\u7684\u4e0a\u4f20\u7684\u6570\u636e\u4e3a\uff1a", get);
		// The whole JSON body is posted as a single parameter with an empty name.
		params.addParameter("", get);

		x.http().post(params,
				new Callback.CacheCallback<String>() {
					@Override
					public void onSuccess(String result) {
						Log.i("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u63a5\u53e3\u8fd4\u56de\u4e3a\uff1a", result);
						Gson gson = new Gson();
						GetUserInfoResult getUserInfoResult = gson.fromJson(
								result, GetUserInfoResult.class);
						// Success is "0". Each non-empty field below overwrites its stored
						// preference, and empty fields leave the earlier stored value in place.
						if (getUserInfoResult.getData().getSuccess().equals("0")) {
							Log.i("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u63a5\u53e3\u8fd4\u56de\u8be6\u7ec6\u5185\u5bb9\u4e3a\uff1a",
									String.valueOf(getUserInfoResult.getData().getUserdata()));
							GetUserInfoResult.DataEntity.UserdataEntity userdata = getUserInfoResult
									.getData().getUserdata();

							if (userdata != null) {
								if (!AbStrUtil.isEmpty(userdata.getUserName())) {
									AbSharedUtil.putString(
											MainTab2.this,
											getString(R.string.userName),
											userdata.getUserName());
								}
								if (!AbStrUtil.isEmpty(userdata.getMobileMain())) {
									AbSharedUtil.putString(
											MainTab2.this,
											getString(R.string.phone),
											userdata.getMobileMain());
								}
								if (!AbStrUtil.isEmpty(userdata.getIdCardNum())) {
									AbSharedUtil.putString(MainTab2.this,
											getString(R.string.id),
											userdata.getIdCardNum());
								}
								if (!AbStrUtil.isEmpty(userdata.getProvince())) {
									AbSharedUtil.putString(MainTab2.this,
											getString(R.string.user_province),
											userdata.getProvince());
								}
								if (!AbStrUtil.isEmpty(userdata.getCity())) {
									AbSharedUtil.putString(MainTab2.this,
											getString(R.string.user_city),
											userdata.getCity());
								}

								if (!AbStrUtil.isEmpty(userdata.getAddress())) {
									AbSharedUtil.putString(MainTab2.this,
											getString(R.string.address),
											userdata.getAddress());
								}

								if (!AbStrUtil.isEmpty(userdata.getAname())) {
									AbSharedUtil.putString(MainTab2.this,
											"aname", userdata.getAname());
								}

								if (!AbStrUtil.isEmpty(userdata.getAmobile())) {
									AbSharedUtil.putString(MainTab2.this,
											"amobile", userdata.getAmobile());
								}

								// apid
								if (!AbStrUtil.isEmpty(userdata.getApid())) {
									AbSharedUtil.putString(MainTab2.this,
											"apid", userdata.getApid());
								}

								if (!AbStrUtil.isEmpty(userdata.getDriveid())) {
									AbSharedUtil.putString(MainTab2.this,
											"driveid", userdata.getDriveid());
								}

								if (!AbStrUtil.isEmpty(userdata.getSid())) {
									AbSharedUtil.putString(MainTab2.this,
											"sid", userdata.getSid());
								}

							}

						} else {
							toast(getUserInfoResult.getData().getMsg());
						}

					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Log.i("\u4e0a\u4f20\u4e2a\u4eba\u4fe1\u606f\u5931\u8d25\u4e86\uff1a", ex.toString());
						toast("\u5931\u8d25");
					}

					@Override
					public void onCancelled(
							org.xutils.common.Callback.CancelledException cex) {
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

	private List<GetMyServiceDataService> list;

	private boolean isShowingDialog = false;

	/**
	 * Created on the main thread with the activity, so handleMessage runs there even when worker
	 * threads send to it, which lets them close the dialog.
	 */
	private Handler dialogHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			hideProgressDialog();
		}
	};

	// Hides the progress dialog if it is still showing after 20 seconds
	private void timeOut() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (isShowingDialog && dialog != null) {
					dialogHandler.sendEmptyMessage(1);
				}
			}
		}).start();
	}

	private ProgressDialog dialog;

	/**
	 * methodName is the SOAP operation name; obj is serialized to JSON and sent as the single
	 * property arg0.
	 */
	public void getMyServiceInfo(final String methodName, final Object obj) {
		isShowingDialog = true;
		if (isShowingDialog) {
			LogUtils.e("\u5bf9\u8bdd\u6846\u6b63\u5728\u663e\u793a...");
		} else {
			if (dialog == null) {
				dialog = new ProgressDialog(this);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setMessage("\u6b63\u5728\u52a0\u8f7d...");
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
		// The SOAP call runs on a new thread because Android forbids network access on the main
		// thread; results return through the two handlers.
		new Thread(new Runnable() {
			@Override
			public void run() {
				SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);

				String convert = gsonUtil.getInstance().toJson(obj);
				rpc.addProperty("arg0", convert);

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// dotNet false makes ksoap2 use its non-.NET encoding for the request.
				envelope.dotNet = false;
				envelope.bodyOut = rpc;
				envelope.setOutputSoapObject(rpc);

				HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
				try {
					LogUtils.i("soap\u8bf7\u6c42\u53c2\u6570:\n" + envelope.bodyOut);
					transport.call(null, envelope);
					if (envelope == null) {
						LogUtils.e("webservice\u8fd4\u56de\u4e3a\u7a7a");
					} else {

						String s = envelope.bodyIn.toString();
						LogUtils.i("\u63a5\u53e3" + methodName + "\u8fd4\u56de: " + s);
						// The dialog is hidden as soon as a response arrives, before parsing, so a
						// parse failure still clears it.
						dialogHandler.sendEmptyMessage(0);

						// The JSON payload follows "return=" and ends three characters before the end
						String result = s.split("return=")[1];
						// ksoap2 renders bodyIn as name{return=value; }. Example:
						// "resp{return={"retCode":"0"}; }" splits to "{"retCode":"0"}; }", and
						// removing the last three characters leaves the JSON.
						result = result.substring(0, result.length() - 3);
						LogUtils.i("webservice: " + result);
						GetMyService get = gsonUtil.getInstance().json2Bean(
								result, GetMyService.class);
						// list is assigned before retCode is checked; mServiceHandler reads it
						// only for the 200 message.
						list = get.getData().getServices();

						if (get.getRetCode().equals("0")) {
							mServiceHandler.sendEmptyMessage(200);
						} else {
							mServiceHandler.sendEmptyMessage(500);
						}

					}
				} catch (Exception e) {
					// Any failure, including transport errors, a response without "return=" or
					// JSON that does not parse, sends 0 to close the dialog and 500 to the service
					// handler.
					e.printStackTrace();
					dialogHandler.sendEmptyMessage(0);
					mServiceHandler.sendEmptyMessage(500);
				}
			}
		}).start();
	}

	private void hideProgressDialog() {
		isShowingDialog = false;
		if (isShowingDialog && dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.e("\u5bf9\u8bdd\u6846\u5df2\u5173\u95ed...");
		}
	}

	private static ArrayList<String> citiesData;
	private static ArrayList<String> hotSearchData;

	public void getHotCityData() {
		// Fetches only while the static list is empty; initData gives each new instance an empty
		// list, so each creation triggers one fetch.
		if (citiesData == null || citiesData.size() <= 0) {

			String sessionid = new GetTimeStamp().genTimeStamp();
			Log.i("sjian-----", sessionid + "");
			String url = "http://" + uurl.wuliu + "/v3/gethotcity.php";
			RequestParams params = new RequestParams(url);
			Gethotcity gethotcity = new Gethotcity();
			gethotcity.setApptype("xn");
			gethotcity.setClienttype("android");
			gethotcity.setSignature("");
			gethotcity.setVersion(1);
			// The timestamp string must fit in an int here, unlike getUserInfo, which sends it as
			// a string.
			gethotcity.setTimestamp(Integer.parseInt(sessionid));
			Gethotcity.DataBean dataBean = gethotcity.getDataBean();

			if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this,
					getString(R.string.uid)))) {
				dataBean.setUserid(AbSharedUtil.getString(this,
						getString(R.string.uid)));
			} else {
				dataBean.setUserid("");
			}

			gethotcity.setData(dataBean);
			Gson gson = new Gson();
			final String get = gson.toJson(gethotcity);
			Log.i("\u5f97\u5230\u70ed\u95e8\u57ce\u5e02\u6570\u636e\uff1a", get);
			params.addParameter("", get);

			x.http().post(params, new Callback.CacheCallback<String>() {
				@Override
				public void onSuccess(String result) {
					Log.i("\u5f97\u5230\u70ed\u95e8\u57ce\u5e02\u6570\u636e\u8fd4\u56de\uff1a", result);
					// The gson created above is captured by the callback and reused for parsing.
					GetHotCityResult getHotCityResult = gson.fromJson(result,
							GetHotCityResult.class);
					if (getHotCityResult.getData().getSuccess() == 0) {
						Log.i("\u5f97\u5230\u70ed\u95e8\u57ce\u5e02\u6570\u636e\u8fd4\u56de\uff1a", "\u6210\u529f\u4e86");
						List<GetHotCityResult.DataBean.InfoBean.CitiesBean> cities = getHotCityResult
								.getData().getInfo().getCities();
						for (GetHotCityResult.DataBean.InfoBean.CitiesBean c : cities) {
							// Cities are appended to the static list, and the whole list is then
							// saved under "hotCities".
							citiesData.add(c.getCity());
						}
						SharedPrefsStrListUtil.putStrListValue(MainTab2.this,
								"hotCities", citiesData);
					} else {
						Toast.makeText(MainTab2.this, getHotCityResult.getData().getMsg(),
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					// Any request error shows the no-network dialog.
					new NoNet(MainTab2.this).showNoNetDialog();
				}

				@Override
				public void onCancelled(Callback.CancelledException cex) {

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
	}

	public void getHotSearch() {
		// Reuses the Gethotcity request body, posted to the keyword endpoint instead.
		String sessionid = new GetTimeStamp().genTimeStamp();
		Log.i("sjian-----", sessionid + "");
		String url = "http://" + uurl.wuliu + "/v3/gethotsearchkw.php";
		RequestParams params = new RequestParams(url);
		Gethotcity gethotcity = new Gethotcity();
		gethotcity.setApptype("xn");
		gethotcity.setClienttype("android");
		gethotcity.setSignature("");
		gethotcity.setVersion(1);
		gethotcity.setTimestamp(Integer.parseInt(sessionid));
		Gethotcity.DataBean dataBean = gethotcity.getDataBean();

		if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this,
				getString(R.string.uid)))) {
			dataBean.setUserid(AbSharedUtil.getString(this,
					getString(R.string.uid)));
		} else {
			dataBean.setUserid("");
		}

		gethotcity.setData(dataBean);
		Gson gson = new Gson();
		final String get = gson.toJson(gethotcity);
		Log.i("\u5f97\u5230\u70ed\u95e8\u641c\u7d22\u8bcd\uff1a", get);
		params.addParameter("", get);

		x.http().post(params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.i("\u5f97\u5230\u70ed\u95e8\u641c\u7d22\u8bcd\u8fd4\u56de\uff1a", result);
				GetHotSearchResult getHotSearchResult = gson.fromJson(result,
						GetHotSearchResult.class);
				// There is no emptiness guard here, so keywords are appended to whatever
				// hotSearchData holds; it is cleared only by initData. The full list is saved
				// under "hotSearchData".
				if (getHotSearchResult.getData().getSuccess() == 0) {
					Log.i("\u5f97\u5230\u70ed\u95e8\u641c\u7d22\u8bcd\u8fd4\u56de\uff1a", "\u6210\u529f\u4e86");
					List<GetHotSearchResult.DataBean.InfoBean.KeywordsBean> keywords = getHotSearchResult
							.getData().getInfo().getKeywords();
					for (GetHotSearchResult.DataBean.InfoBean.KeywordsBean k : keywords) {
						Log.i("\u5f97\u5230\u70ed\u95e8\u641c\u7d22\u8bcd\uff1a", k.getKeyword());
						hotSearchData.add(k.getKeyword());
					}
					SharedPrefsStrListUtil.putStrListValue(MainTab2.this,
							"hotSearchData", hotSearchData);
				} else {
					Toast.makeText(MainTab2.this, getHotSearchResult.getData().getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.i("\u5f97\u5230\u70ed\u95e8\u641c\u7d22\u8bcd\u8fd4\u56de\uff1a", ex.toString());
				new NoNet(MainTab2.this).showNoNetDialog();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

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

	public void setMall1_1Badge() {
		// main2 is set only by setDefaultFragment, so this needs setClickTab to have run with a
		// tab from 1 to 4.
		main2.setBadgeView();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeats while the key is held; returning true stops the
		// default back handling from finishing the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Requires a second back press within 3 seconds to exit
	protected void showExitDialog() {
		if (isFinish) {
			finish();
		} else {
			isFinish = true;
			Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
			// Posted on a Handler made on the main thread, so isFinish is cleared there after 3000
			// ms and the next press warns again.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					isFinish = false;
				}
			}, 3000);
		}
	}

	public void changeMain3Data(boolean isSelectedMy, int myPosition,
			boolean isSelectedMore, int morePosition) {
		// The null check covers calls made before any setClickTab; otherwise it forwards to the
		// Main3 created by the last tab switch, which is on screen only when tab 3 is current.
		if (main3 != null) {
			main3.reFreshAdapter(isSelectedMy, myPosition, isSelectedMore,
					morePosition);
		}
	}

}
