/*
 * Builds a fresh two-button alert, bound to the given activity, on each call to showNoNetDialog.
 * It does not check connectivity itself; the caller decides when to show it.
 */
package com.dh.star.DefinedView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 无网络提示: 告诉用户当前没有可用的网络, 可去设置网络
 */
public class NoNet {

    private final Activity activity;

    public NoNet(Activity activity) {
        this.activity = activity;
    }

    public void showNoNetDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("网络不可用")
                .setMessage("当前没有可用的网络，请先设置网络")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the system wireless settings from the activity. The cancel button
                        // has no listener and only closes the dialog.
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
