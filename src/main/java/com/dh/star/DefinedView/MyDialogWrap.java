/*
 * Sets the given layout as the content and sizes the window from two coded values. Subclasses
 * adjust the gravity or width after this constructor has run.
 */
package com.dh.star.DefinedView;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 居中显示给定布局的对话框.
 * 宽: 0 为包裹内容, 1 为屏幕宽减 20 像素, 其它值为像素; 高: 0 为包裹内容, 1 为充满, 其它值为像素.
 */
public class MyDialogWrap extends Dialog {

    public MyDialogWrap(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (width == 0) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (width == 1) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // On a 1080-pixel-wide screen this gives 1060. Because 0 and 1 are codes, a width or
            // height of exactly 1 pixel can't be requested.
            params.width = metrics.widthPixels - 20;
        } else {
            params.width = width;
        }
        if (height == 0) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (height == 1) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.height = height;
        }
        window.setAttributes(params);
    }
}
