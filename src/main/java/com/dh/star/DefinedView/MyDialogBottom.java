/*
 * Reuses MyDialogWrap's sizing and content setup, then moves the window's gravity to the bottom
 * edge of the screen.
 */
package com.dh.star.DefinedView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * 显示在屏幕底部的对话框; 宽高的取值同 MyDialogWrap
 */
public class MyDialogBottom extends MyDialogWrap {

    public MyDialogBottom(Context context, int width, int height, View layout, int style) {
        super(context, width, height, layout, style);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
