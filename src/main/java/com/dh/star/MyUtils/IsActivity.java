/*
 * Checks, through the system ActivityManager, whether a process with a given name is running in
 * the foreground. The stored Activity only supplies the context for the service lookup.
 */
package com.dh.star.MyUtils;

import android.app.Activity;
import android.app.ActivityManager;

import java.util.List;

public class IsActivity {

    Activity activity;
    public IsActivity(Activity activity){
        this.activity=activity;
    }


    @SuppressWarnings("static-access")

    private boolean isTopActivity(String packageName)

    {

        boolean isTop = false;

        ActivityManager am = (ActivityManager) activity.getApplicationContext().getSystemService(activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();

        // An empty process list returns false at once.
        if (list.size() == 0) return isTop;

        for (ActivityManager.RunningAppProcessInfo process : list)

        {

            // The loop goes on after a match, but the flag only ever changes from false to true,
            // so any matching foreground process gives true.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(packageName))
                isTop = true;
        }

        return isTop;

    }

}
