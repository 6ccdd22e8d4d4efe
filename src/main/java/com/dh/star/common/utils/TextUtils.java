package com.dh.star.common.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 文本工具类
 */
public class TextUtils {

    /**
     * 中国大陆手机号: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 特殊字符 (punctuation and symbols, half and full width).
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"\\-_！￥…（）—【】‘；：”“’。，、？《》·]");

    /**
     * True when the string is neither null nor empty.
     */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * 是否是手机号
     */
    public static boolean isPhoneNum(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /**
     * 手机号是否合法: same rule as {@link #isPhoneNum(String)}.
     */
    public static boolean isPhoneLegal(String str) {
        return isPhoneNum(str);
    }

    /**
     * 是否包含特殊字符
     */
    public static boolean isSpecialChar(String str) {
        return str != null && SPECIAL_CHAR.matcher(str).find();
    }

    /**
     * 短提示
     */
    public static void Toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
