// Stand-in for AndBase's AbWifiUtil (com.ab.util), written from this app's calls:
// AbWifiUtil.isConnectivity(Context) (MainTab2, Main1, Main3, ...).
package com.ab.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AbWifiUtil {

    private AbWifiUtil() {
    }

    /**
     * true when some network is connected.
     */
    public static boolean isConnectivity(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
