// Stand-in for JPush (cn.jpush.android.api), written from this app's calls: init (App/application),
// onResume/onPause (App/BaseActivity) and setAliasAndTags (Act/UserCenter/UserCenter).
// It records each call in the log and reaches no push service.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private JPushInterface() {
    }

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    /**
     * Recorded only: no push service is reached, so the callback is not called.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        Log.i(TAG, "setAliasAndTags " + alias + " " + tags);
    }
}
