// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls: Platform.ACTION_USER_INFOR,
// setPlatformActionListener, SSOSetting, showUser, isAuthValid, removeAccount and getDb
// (login/activity/ShareSDKManager, myself/a/activity/SetupActivity, login/activity/ThirdpartyLoginActivity).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * A sign-in platform. Authorising signs this device in with an identity of the platform: its
 * openid is derived from the platform name and the device id, so it is the same every time.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    private boolean authorized;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * disable true: authorise without the platform's client app.
     */
    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public synchronized boolean isAuthValid() {
        return authorized;
    }

    /**
     * Signs out: the identity is forgotten until the next authorisation.
     */
    public synchronized void removeAccount(boolean removeCookie) {
        authorized = false;
        db.clear();
    }

    /**
     * Authorises if needed and reports the user's information to the listener's onComplete with
     * ACTION_USER_INFOR, on the main thread. account is the user to show; null (the only value
     * this app passes) means the signed-in user.
     */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> res = new HashMap<String, Object>();
                synchronized (Platform.this) {
                    if (!authorized) {
                        String userId = md5(name + ":" + ShareSDK.deviceId()).toUpperCase();
                        String token = md5(userId + ":" + System.currentTimeMillis());
                        db.fill(userId, name + "用户" + userId.substring(0, 6), token);
                        authorized = true;
                    }
                    res.put("nickname", db.getUserName());
                }
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    public PlatformDb getDb() {
        return db;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
