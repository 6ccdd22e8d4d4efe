/*
 * Application subclass that stores itself in a static field for global access and starts ShareSDK
 * and TCAgent analytics when the process is created.
 */
package com.dh.star.app;

import android.app.Application;

import cn.sharesdk.framework.ShareSDK;

import com.tendcloud.tenddata.TCAgent;

public class AppContext extends Application {
	private static final String TAG = AppContext.class.getSimpleName();
	private static AppContext instance;
	public boolean defautShowFX=false;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The static field stays null until onCreate runs, so getInstance called before that
		// returns null.
		instance = this;
		initShareSdk();
		TCAgent.LOG_ON = true;
        // 最后一个参数为在数据上报平台显示的渠道名称
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", "Your_channel_id");
        TCAgent.setReportUncaughtExceptions(true);
	}

	private void initShareSdk() {
		ShareSDK.initSDK(this);
	}
}
