/*
 * Settings screen that shows cache size and update state and handles about, rating, cache
 * clearing, update download and logout. onCreate builds the views, wires every clickable item to
 * the shared onClick, and starts an update check. The check posts a JSON request, parses the reply
 * with Gson and compares its build number with the installed one to choose which version views are
 * visible. When the reply reports a newer build, it stores the version label and download URL,
 * which the update button later passes to the download screen. Logout runs only after the user
 * confirms it in a dialog.
 */
package com.dh.star.myself.a.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.ActivityManager;
import com.dh.star.app.AppContext;
import com.dh.star.bean.NewVersion;
import com.dh.star.bean.UpdateResult;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.CacheUtils;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.DownApkDialog;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.login.newlogin.NewMainLoginActivity;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

/**
 * 设置界面
 */
public class SetupActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = SetupActivity.class.getSimpleName();

	private TextView zuixinbanben_setup;//是否方块显示当前是最新版本
	private TextView gengxin_setup;//是否方块点击应用更新
	private TextView banbenhao_setup;//版本号方块
	/**
	 * Version label from the last reply that reported a newer build, passed as "version" to the
	 * download screen; stays null until such a reply arrives.
	 */
	private String versioncode;
	/**
	 * Download URL from that same reply, passed as "path"; null until a newer build is reported.
	 */
	private String apkUrl;

	LinearLayout setup_gyxn_tv;//关于
	LinearLayout setup_hxpf_tv;//应用评分
	LinearLayout setup_jcgx_tv;//检查更新
	LinearLayout setup_qchc_tv;//清除缓存
	TextView textView_hc;
	private LinearLayout banbengengxin_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_layout);
		goBack(findViewById(R.id.back));
		initView();
		// Runs on every creation, so the version views follow the server without the user pressing
		// the check item.
		checkVersionUpdate();
	}

	private void initView() {
		zuixinbanben_setup = (TextView) findViewById(R.id.zuixinbanben_setup);
		gengxin_setup = (TextView) findViewById(R.id.gengxin_setup);
		gengxin_setup.setOnClickListener(this);
		banbenhao_setup = (TextView) findViewById(R.id.banbenhao_setup);

		setup_gyxn_tv = (LinearLayout) findViewById(R.id.setup_gyxn_tv);
		setup_hxpf_tv = (LinearLayout) findViewById(R.id.setup_hxpf_tv);
		setup_jcgx_tv = (LinearLayout) findViewById(R.id.setup_jcgx_tv);
		setup_qchc_tv = (LinearLayout) findViewById(R.id.setup_qchc_tv);
		textView_hc = (TextView) findViewById(R.id.set_cache_text);
		// Appending an empty string turns whatever the size call returns into text for the label.
		textView_hc.setText(CacheUtils.getTotalCacheSize(this) + "");

		setup_gyxn_tv.setOnClickListener(this);
		setup_hxpf_tv.setOnClickListener(this);
		setup_jcgx_tv.setOnClickListener(this);
		setup_qchc_tv.setOnClickListener(this);
		findViewById(R.id.exit_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setup_gyxn_tv://设置中的关于
			startActivity(new Intent(this, AboutXNActivity.class));
			break;
		case R.id.setup_hxpf_tv:
			Welcomescore();//应用评分
			break;
		case R.id.setup_qchc_tv:
			CacheUtils.clearAllCache(this);
			// Shows a fixed zero instead of measuring the cache again after clearing it.
			textView_hc.setText("0K");
			break;
		case R.id.gengxin_setup:
			// Uses whatever the last check stored; before any reply reports a newer build, both
			// arguments are null.
			updown(apkUrl,versioncode);
			break;
		case R.id.setup_jcgx_tv://检查更新
			checkVersionUpdate();
			break;
		case R.id.exit_login:
			showDialog();
			break;
		}
	}

	/**
	 * 是否弹出退出登陆的提示框
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("确认退出吗？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog is dismissed before logout starts, so it is not left showing while
				// the activities are finishing.
				loginOut();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void Welcomescore() {
		// 评星
		try {
			String str = "market://details?id=" + getPackageName();
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			marketIntent.setData(Uri.parse(str));
			startActivity(marketIntent);
		} catch (Throwable e) {
			Toast.makeText(this, "没找到应用商店", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 退出登录，并且清除本地存储的对应的数据
	 */
	private void loginOut() {
		// Resets the login and guide flags and blanks the stored ids, so later screens treat the
		// user as signed out.
		SharedUtils.getSharedUtils().setBoolean(this, "guideShown", false);
		SharedUtils.getSharedUtils().setBoolean(this, "islogin", false);
		SharedUtils.getSharedUtils().setData(this, "userid", "");
		SharedUtils.getSharedUtils().setData(this, "supportID", "");
		SharedUtils.getSharedUtils().setData(this, "user_type", "");

		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		// Each platform's account is removed only when it holds valid authorisation, so the next
		// QQ or WeChat login asks the user again.
		if (qq.isAuthValid()) {
			qq.removeAccount(true);
		}
		if (wechat.isAuthValid()) {
			wechat.removeAccount(true);
		}

		// Every tracked activity is finished first, and the login screen is then started as the
		// only page left.
		ActivityManager.finishAllActivity();
		startActivity(new Intent(this, NewMainLoginActivity.class));

		// Uses the application context rather than this activity, which has just been asked to
		// finish.
		SharedUtils.getSharedUtils().clearData(AppContext.getInstance().getApplicationContext(), "UserBalance");
	}

	/**
	 * 检查版本更新
	 */
	private void checkVersionUpdate() {
		final HttpInputEntity<NewVersion> input = new HttpInputEntity<>();
		NewVersion newversion = new NewVersion();
		newversion.setclienttype("android");
		newversion.setapptype("yx");
		input.setData(newversion);
		// The timestamp is in whole seconds, so 5000 ms since the epoch is sent as 5.
		input.setTimestamp(System.currentTimeMillis() / 1000);
		String jsonStr = JSONObject.toJSONString(input);
		Log.i(TAG, "请求数据为:" + jsonStr);
		HttpRequest.HttpResultListener<HttpOutputEntity<UpdateResult>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<UpdateResult>>() {
			@Override
			public void onSuccess(HttpOutputEntity<UpdateResult> data, Response<String> response) {
				Log.i(TAG, "请求返回为:" + data.toString());
				// The raw response text is passed on and parsed again with Gson; when it is null,
				// the method only logs and the views stay as they were.
				if (data.getOriginalData() != null) {
					analyzeIsNeedUpdate(data.getOriginalData());
				} else {
					Log.e(TAG, "更新数据返回解析异常！！！");
				}
			}

			@Override
			public void onFailure(String errorInfo, Response<String> response) {
				// A failed request only logs, leaving the version views and the stored URL
				// unchanged.
				Log.e(TAG, errorInfo);

			}
		};

		HttpRequest.getInstance(this).execute(
				jsonStr,
				"http://203.0.113.10/wuliu/yxadmin/appupdate.php?action=getvar&clienttype=android&apptype=yx",
				new TypeReference<HttpOutputEntity<UpdateResult>>() {
				},
				listener);
	}

	/**
	 * 解析更新数据，判断是否需要更新
	 *
	 * @param data 更新数据的JSON字符串
	 */
	private void analyzeIsNeedUpdate(String data) {
		Gson gson = new Gson();
		UpdateResult updateResult = gson.fromJson(data, UpdateResult.class);
		// 获取当前的版本号
		int verionCode = AppUtil.getLocalVersionCode(this);

		Log.i(TAG, "本地版本号：" + verionCode);
		// 更新数据中的最新版本号
		int newVersionCode = Integer.parseInt(updateResult.getNewbuild());
		if (newVersionCode <= verionCode) {
			// 已经是最新版本
			gengxin_setup.setVisibility(View.GONE);
			banbenhao_setup.setVisibility(View.GONE);
			zuixinbanben_setup.setVisibility(View.VISIBLE);
		} else {
			zuixinbanben_setup.setVisibility(View.GONE);
			gengxin_setup.setVisibility(View.VISIBLE);
			banbenhao_setup.setVisibility(View.VISIBLE);
			banbenhao_setup.setText(updateResult.getNewvernumber());
			// 需要更新，开始准备下载APK的操作
			apkUrl = updateResult.getUrl();
			versioncode=updateResult.getNewvernumber();
			Log.i(TAG, "最新APK下载路径为：" + apkUrl+"\n"+"最新版本号为:"+versioncode);
		}
	}

 private void updown(String path,String version){
	 Bundle bundle=new Bundle();
	 bundle.putString("path",path);
	 bundle.putString("version",version);
	 // Both values travel together inside one Bundle under the "bundle" extra, not as separate
	 // extras.
	 Intent intent =new Intent(this, DownApkDialog.class);
	 intent.putExtra("bundle", bundle);
	 startActivity(intent);
 }

}
