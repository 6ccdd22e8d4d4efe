/*
 * Answers connectivity questions through the system ConnectivityManager: whether a mobile, Wi-Fi
 * or any network is connected, and the type of the active network. Each method treats a missing
 * manager or missing network info as "not connected", answering false or -1 instead of throwing.
 */
package com.dh.star.MyUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class GetNetStatus {

    /**
     * Shared by isNetworkConnected and GetNetype; null when the service is unavailable or no
     * network is active.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否连着移动网络
     */
    public boolean isMobileConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks up the mobile network by type rather than the active one, so this can be true
        // while Wi-Fi is the active network.
        NetworkInfo info = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    /**
     * 是否连着任一网络
     */
    public boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 是否连着 WiFi
     */
    public boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * 当前网络的类型(ConnectivityManager.TYPE_*), 没有网络时为 -1
     */
    public static int GetNetype(Context context) {
        NetworkInfo info = activeInfo(context);
        // An active network that is not yet connected is reported like no network at all.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
