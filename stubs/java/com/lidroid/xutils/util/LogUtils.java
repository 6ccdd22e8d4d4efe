// Stand-in for xUtils 2's LogUtils (com.lidroid.xutils.util), written from this app's calls:
// LogUtils.i(String) and LogUtils.e(String) in the old-app screens (Act/, NewMain/, NewService/, ...).
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Writes to the Android log under a tag naming the calling class, method and line.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void i(String content) {
        Log.i(callerTag(), String.valueOf(content));
    }

    public static void e(String content) {
        Log.e(callerTag(), String.valueOf(content));
    }

    private static String callerTag() {
        // [0] is getStackTrace, [1] callerTag, [2] i or e, [3] the caller.
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        if (stack.length < 4) {
            return "LogUtils";
        }
        StackTraceElement caller = stack[3];
        String className = caller.getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        return className + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }
}
