// Stand-in for the com.ido util library, written from this app's calls: gsonUtil.getInstance() with
// toJson(Object) (SOAP and PHP request bodies) and json2Bean(String, Class) (their replies).
package com.ido.util;

import com.google.gson.Gson;

public class gsonUtil {

    private static gsonUtil instance;

    private final Gson gson = new Gson();

    private gsonUtil() {
    }

    public static synchronized gsonUtil getInstance() {
        if (instance == null) {
            instance = new gsonUtil();
        }
        return instance;
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Throws com.google.gson.JsonSyntaxException when the text is not JSON of that shape.
     */
    public <T> T json2Bean(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
