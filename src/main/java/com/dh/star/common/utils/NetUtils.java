/*
 * Checks whether the device has an active, available network, and shows a long toast when it finds
 * none, so callers need not report the failure themselves.
 */
package com.dh.star.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Describe:判断是否能能联网
 **/
public class NetUtils {

    /**
     * 判断网络连接是否已开
     *
     * @param context
     * @return true 已打开 false未打开
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service returns false without a toast.
        if (conManager != null) {
            NetworkInfo network = conManager.getActiveNetworkInfo();
            // A null active network means there is no connection, and only then is the toast
            // shown; an active but unavailable network returns false silently.
            if (network != null) {
                bisConnFlag = network.isAvailable();
            } else {
                Toast.makeText(context, "您的网络有问题，请检查后重新连接！",
                        Toast.LENGTH_LONG).show();
            }
        }
        return bisConnFlag;
    }

    /**
     * Same check as isNetworkAvailable, and the one BaseActivity uses before posting, but any
     * exception while querying is caught, reported with the same toast, and yields false.
     */
    public static boolean isNetworkStateed(Context context) {
        boolean bisConnFlag = false;
        try {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conManager != null) {
                NetworkInfo network = conManager.getActiveNetworkInfo();
                if (network != null) {
                    bisConnFlag = network.isAvailable();
                } else {
                    Toast.makeText(context, "您的网络有问题，请检查后重新连接！",
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "您的网络有问题，请检查后重新连接！", Toast.LENGTH_LONG).show();
        }
        return bisConnFlag;
    }
}
