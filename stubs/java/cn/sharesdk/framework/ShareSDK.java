// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls: ShareSDK.initSDK(Context)
// (app/AppContext) and ShareSDK.getPlatform(name) (login/activity/ShareSDKManager, SetupActivity,
// ThirdpartyLoginActivity). No outside service is reached: each platform signs this device in locally.
package cn.sharesdk.framework;

import android.content.Context;
import android.provider.Settings;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static Context appContext;
    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The platform of that name, the same instance on every call; never null.
     */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else if (QZone.NAME.equals(name)) {
                platform = new QZone();
            } else if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else {
                platform = new Platform(name);
            }
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /**
     * This device's id (ANDROID_ID), from which the platform identities are derived.
     */
    static String deviceId() {
        String id = null;
        if (appContext != null) {
            id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }
}
