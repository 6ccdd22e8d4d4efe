/*
 * Builds on the bottom dialog, then widens the window to the full screen width.
 */
package com.dh.star.DefinedView;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 显示在屏幕底部、与屏幕同宽的对话框; 高的取值同 MyDialogWrap, 给定的宽不用
 */
public class MyDialogBottom_match_parent extends MyDialogBottom {

    public MyDialogBottom_match_parent(Context context, int width, int height, View layout, int style) {
        super(context, width, height, layout, style);
        // Without this, the decor view's default padding would leave a gap at both sides even with
        // MATCH_PARENT.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }
}
