// Stand-in for AndBase's AbSharedUtil (com.ab.util), written from this app's calls:
// AbSharedUtil.getString / putString / getBoolean / putBoolean (the old-app screens keep the user's
// login, profile and choices with it).
package com.ab.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one SharedPreferences file of the app.
 */
public class AbSharedUtil {

    private static final String SHARED_NAME = "ab_shared";

    private AbSharedUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or null when none is stored under the key.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
