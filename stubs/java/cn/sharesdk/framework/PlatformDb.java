// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls: getToken, getUserId, getUserName,
// getUserIcon, getPlatformNname and get(key) (login/activity/ShareSDKManager).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in identity of one platform; empty until it is authorised.
 */
public class PlatformDb {

    private final String platformName;
    private final Map<String, String> values = new HashMap<String, String>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    synchronized void fill(String userId, String userName, String token) {
        values.put("userID", userId);
        values.put("nickname", userName);
        values.put("token", token);
        values.put("icon", "");
    }

    synchronized void clear() {
        values.clear();
    }

    public synchronized String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getPlatformNname() {
        return platformName;
    }
}
