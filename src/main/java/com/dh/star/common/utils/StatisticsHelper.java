/*
 * Sends one statistics log entry to a fixed HTTP endpoint. statistics puts project name, module,
 * log type, detail and account id in a map and wraps it with a timestamp in an HttpInputEntity. It
 * then serializes the entity to JSON with fastjson and passes it to HttpRequest.execute. The
 * listener only logs success or failure, so nothing is returned or retried.
 */
package com.dh.star.common.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.app.AppContext;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;

import java.util.HashMap;

public class StatisticsHelper {
    static String projectName = "xnyx";
    static String module = "info/error";
    static String logType = "info/error";
    static String logDetail = "{\"action\":\"onclick\"}";

    /**
     * Falls back to the default click detail.
     */
    static void statistics(String module, String accountid) {
        statistics(module, logDetail, accountid);
    }

    static void statistics(String module, String logDetail, String accountid) {
        HttpInputEntity<HashMap<String, String>> input = new HttpInputEntity<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("projectName", projectName);
        map.put("module", module);
        // The log type is always the class-level "info/error" value, whatever the caller passes.
        map.put("logType", logType);
        map.put("logDetail", logDetail);
        map.put("accountid", accountid);
        // Whole seconds, because integer division drops the milliseconds: 12999 ms becomes 12.
        input.setTimestamp(System.currentTimeMillis() / 1000);
        input.setData(map);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<String> listener = new HttpRequest.HttpResultListener<String>() {
            @Override
            public void onSuccess(String data, Response<String> response) {
                Log.e("统计", "onSuccess");
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e("统计", "onFailure");
            }
        };
        HttpRequest
            .getInstance(AppContext.getInstance().getBaseContext())
            .execute(jsonStr,
                "http://203.0.113.16/wuliu/yxadmin/appupdate.php?action=getvar&clienttype=android&apptype=yx",
                new TypeReference<String>() {
            }, listener);
    }
}
