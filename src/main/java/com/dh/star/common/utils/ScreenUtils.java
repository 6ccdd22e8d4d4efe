package com.dh.star.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸 (pixels): the same values as {@link DisplayUtil}.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtil.getScreenHeight(context);
    }
}
