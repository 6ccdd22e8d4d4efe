/*
 * Keeps string lists in a private preferences file: the count under key and one entry per item
 * under key_0, key_1 and so on. Saving first removes the old list, so a shorter new list leaves no
 * stale items behind.
 */
package com.dh.star.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 SharedPreferences 中保存字符串列表: key 下存个数, key + "_" + i 下存第 i 项
 */
public class SharedPrefsStrListUtil {

    private static final String FILE_NAME = "str_list_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存列表, 替换 key 下原有的列表
     */
    public static void putStrListValue(Context context, String key, List<String> strList) {
        // Without this, saving two items over a list of five would leave key_2 to key_4 in the
        // file.
        removeStrList(context, key);
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putInt(key, strList.size());
        for (int i = 0; i < strList.size(); i++) {
            editor.putString(key + "_" + i, strList.get(i));
        }
        editor.commit();
    }

    /**
     * 取出列表; 没有保存过时为空列表
     */
    public static List<String> getStrListValue(Context context, String key) {
        SharedPreferences sp = prefs(context);
        int size = sp.getInt(key, 0);
        List<String> strList = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            // A missing item reads as "", so the result always has the saved size.
            strList.add(sp.getString(key + "_" + i, ""));
        }
        return strList;
    }

    /**
     * 删除 key 下的列表
     */
    public static void removeStrList(Context context, String key) {
        SharedPreferences sp = prefs(context);
        int size = sp.getInt(key, 0);
        SharedPreferences.Editor editor = sp.edit();
        // Items are removed up to the stored count only; keys beyond it are left as they are.
        for (int i = 0; i < size; i++) {
            editor.remove(key + "_" + i);
        }
        editor.remove(key);
        editor.commit();
    }
}
