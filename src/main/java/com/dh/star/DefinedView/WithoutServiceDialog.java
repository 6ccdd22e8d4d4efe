/*
 * Constructing it shows the one-button notice at once; the object keeps no reference, so callers
 * need not hold it.
 */
package com.dh.star.DefinedView;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 未购买服务提示: 创建即显示
 */
public class WithoutServiceDialog {

    public WithoutServiceDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您还没有购买此服务")
                .setPositiveButton("确定", null)
                .show();
    }
}
