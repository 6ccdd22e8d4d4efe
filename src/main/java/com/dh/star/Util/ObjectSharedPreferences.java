/*
 * Stores Java-serializable objects as strings in a separate private preferences file. putBean
 * serializes with ObjectOutputStream and Base64-encodes the bytes; getBean decodes and
 * deserializes them. Failures in either direction are logged and swallowed, so callers see no
 * exception: saving silently does nothing and reading returns null.
 */
package com.dh.star.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把对象(Serializable)序列化后存入 SharedPreferences, 按 key 取回
 */
public class ObjectSharedPreferences {

    private static final String FILE_NAME = "object_preferences";

    /**
     * 保存对象; obj 须实现 Serializable
     */
    public static void putBean(Context context, String key, Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.close();
            // NO_WRAP keeps the text on one line; getBean decodes it with the same flag.
            String text = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
            SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            // commit writes synchronously, and its boolean result is ignored.
            sp.edit().putString(key, text).commit();
        } catch (Exception e) {
            Log.e("ObjectSharedPreferences", "保存对象失败: " + key, e);
        }
    }

    /**
     * 取出对象; 没有保存过或读不出时返回 null
     */
    public static Object getBean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String text = sp.getString(key, null);
        // No value has been saved under this key.
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            // A corrupt string, or a stored class that no longer deserializes against the current
            // class, ends here as null.
            Log.e("ObjectSharedPreferences", "读取对象失败: " + key, e);
            return null;
        }
    }
}
