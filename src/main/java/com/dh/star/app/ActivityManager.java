package com.dh.star.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity管理类: a static stack of the live activities that registered themselves (in onCreate,
 * removed again in onDestroy), so that one screen can close others by instance or by class.
 */
public class ActivityManager {

    private static final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityManager() {
    }

    /**
     * 添加Activity到堆栈
     */
    public static void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈移除Activity (does not finish it)
     */
    public static void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定类名的Activity: finishes every registered instance of that class.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        for (Activity activity : snapshot()) {
            finish(activity);
        }
    }

    /**
     * 结束除指定Activity以外的所有Activity
     */
    public static void finishAllActivityExcept(Activity keep) {
        for (Activity activity : snapshot()) {
            if (activity != keep) {
                finish(activity);
            }
        }
    }

    /**
     * 结束除指定类以外的所有Activity: every instance of that class stays.
     */
    public static void finishAllActivityExcept(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (!activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /**
     * 退出应用程序: finishes every registered activity; the process itself is left to the system.
     */
    public static void appExit() {
        finishAllActivity();
    }

    private static List<Activity> snapshot() {
        return new ArrayList<Activity>(activityStack);
    }

    private static void finish(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
