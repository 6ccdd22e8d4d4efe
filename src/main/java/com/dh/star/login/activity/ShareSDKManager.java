/*
 * Wraps ShareSDK authorization for one platform and reports the user id, token and user name
 * through a Callback. authorize stores the callback, then either answers at once from a
 * still-valid stored authorization or calls showUser. The listener's results go to a Handler on
 * the main looper, so handleMessage calls the Callback on the UI thread. Only results for
 * ACTION_USER_INFOR are forwarded; a cancel is only logged.
 */
package com.dh.star.login.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import java.util.HashMap;

public class ShareSDKManager implements Handler.Callback{
	
	private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;
    
    /**
     * Set by each authorize call; messages handled later always use the most recent callback.
     */
    private Callback mCallback;
    
    private Handler mHandler;
    
    public ShareSDKManager() {
    	// Bound to the main looper because the platform listener may run on another thread, and
    	// the Callback implementations show toasts.
    	mHandler = new Handler(Looper.getMainLooper(),this);
	}
	
	public void authorize(final String platformName,final Callback callback) {
		this.mCallback = callback;
		
	    Platform platform = ShareSDK.getPlatform(platformName);
		
		// An unknown platform name fails at once with a string message, and no listener is
		// attached.
		if (null == platform) {
			String info = "授权失败，请重试。";
			callback.onFailed(info);
			return;
		}
		
		platform.setPlatformActionListener(new PlatformActionListener() {
			
			@Override
			public void onError(Platform p, int action, Throwable throwable) {
				Log.e("Talon","onError");
				if (action == Platform.ACTION_USER_INFOR) {
					mHandler.sendEmptyMessage(MSG_AUTH_ERROR);
				}
			}
			
			@Override
			public void onComplete(Platform p, int action, HashMap<String, Object> res) {
				Log.e("Talon","complete");
				if (action == Platform.ACTION_USER_INFOR) {
					Message message = Message.obtain();
					message.what = MSG_AUTH_COMPLETE;
					// The PlatformDb travels in msg.obj, and handleMessage casts it back before
					// reading its id, token and name.
					message.obj = p.getDb();
					mHandler.sendMessage(message);
				}
			}
			
			@Override
			public void onCancel(Platform p, int action) {
				Log.e("Talon","oncancle");
			}
		});

		// A still-valid stored authorization is answered synchronously, inside authorize, with no
		// listener event.
		if (platform.isAuthValid()) {
			 PlatformDb platformDb = platform.getDb();
	         mCallback.onLogin(platformDb.getUserId(), platformDb.getToken(),  platformDb.getUserName());
		}else {
			// 使用SSO授权，通过客户单授权获取授权和登录
			platform.SSOSetting(false);
			//登录和获取用户信息
			platform.showUser(null);
		}
		
		
	}

	private String getUserPortrait(PlatformDb db) {
		String name = db.getPlatformNname();
		
		if (QQ.NAME.equals(name)) {
			return db.get("figureurl_qq_2");
		}else {
			return db.getUserIcon();
		}
	}
	public interface Callback{
		void onLogin(String openid,String access_token,String nickName);
		void onFailed(String msg);
		void onFailed(int resId);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_COMPLETE:
			PlatformDb platformDb = (PlatformDb) msg.obj;
			mCallback.onLogin(platformDb.getUserId(), platformDb.getToken(),  platformDb.getUserName());
			break;
		case MSG_AUTH_ERROR:
			String info = "登录失败" ;
			mCallback.onFailed(info);
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}

}
