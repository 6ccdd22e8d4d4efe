/*
 * Reads the screen size of an activity's default display once, in the constructor, and scales
 * heights from a design 750 pixels wide to that screen width. Two static helpers give the app's
 * version name and code, returning an empty string or 0 when the package cannot be found.
 */
package com.dh.star.MyUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

/**
 * 手机屏幕与应用版本信息
 */
public class AboutPhoneInfo {

    /** 设计稿宽度(像素), getWeight_height 按它换算 */
    private static final int DESIGN_WIDTH = 750;

    private final DisplayMetrics metrics;

    public AboutPhoneInfo(Activity activity) {
        metrics = new DisplayMetrics();
        // The metrics are a snapshot taken at construction; a later rotation does not update them.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /** 屏幕宽(像素) */
    public int getWidthScreen() {
        return metrics.widthPixels;
    }

    /** 屏幕高(像素) */
    public int getHeightScreen() {
        return metrics.heightPixels;
    }

    /**
     * 设计稿(宽 750)上高为 designHeight 的区域, 铺满屏幕宽时的高(像素)
     */
    public int getWeight_height(int designHeight) {
        // Multiplies before dividing to keep precision in integer math: on a screen 1080 wide, 100
        // gives 1080*100/750 = 144.
        return metrics.widthPixels * designHeight / DESIGN_WIDTH;
    }

    /** 应用版本名 */
    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /** 应用版本号 */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package data, only the basic fields such as the version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
