// Stand-in for TalkingData (com.tendcloud.tenddata), written from this app's calls: TCAgent.LOG_ON,
// init, setReportUncaughtExceptions (app/AppContext), onEvent (InMainActivity, the login screens) and
// onPageStart/onPageEnd (login/newlogin). It records each call in the log and reports nothing.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    private static final String TAG = "TCAgent";

    /**
     * When true, each call is written to the log.
     */
    public static boolean LOG_ON = false;

    private TCAgent() {
    }

    public static void init(Context context, String appId, String channelId) {
        record("init " + appId + " " + channelId);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        record("setReportUncaughtExceptions " + report);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> map) {
        record("onEvent " + eventId + " " + label + " " + map);
    }

    public static void onPageStart(Context context, String pageName) {
        record("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("onPageEnd " + pageName);
    }

    private static void record(String call) {
        if (LOG_ON) {
            Log.i(TAG, call);
        }
    }
}
