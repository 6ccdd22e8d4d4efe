/*
 * Parses JSON array text into lists of OrderManger's nested SelfBean or UserBean types using Gson.
 */
package com.dh.star.common.utils;

import com.dh.star.healthhall.bean.OrderManger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 转
 **/
public class JsonUtils {
    // 将Json数组解析成相应的映射对象列表
    public static List<OrderManger.DataBean.InfoBean.SelfBean> fromJson2Array(String jsonStr) throws Exception {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic list type at runtime, so Gson builds
        // SelfBean elements instead of generic maps; malformed text throws.
        List<OrderManger.DataBean.InfoBean.SelfBean> infoBeen = gson.fromJson(jsonStr, new TypeToken<List<OrderManger.DataBean.InfoBean.SelfBean>>() {
        }.getType());
        return infoBeen;
    }

    /**
     * Same as above, for UserBean.
     */
    public static List<OrderManger.DataBean.InfoBean.UserBean> fromJson3Array(String jsonStr) throws Exception {
        Gson gson1 = new Gson();
        List<OrderManger.DataBean.InfoBean.UserBean> userBeen = gson1.fromJson(jsonStr, new TypeToken<List<OrderManger.DataBean.InfoBean.UserBean>>() {
        }.getType());
        return userBeen;
    }


}
