/*
 * Vibrates the device for the given number of milliseconds through the system vibrator service,
 * and does nothing when that service is not available.
 */
package com.dh.star.MyUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 手机震动
 */
public class VibratorUtil {

    /**
     * 震动 milliseconds 毫秒
     */
    public static void Vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
