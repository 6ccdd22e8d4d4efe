/*
 * Base screen that registers itself with ActivityManager for its lifetime and offers shared
 * helpers: wiring a view as a back button, two static POST helpers that send only after
 * NetUtils.isNetworkStateed reports a network, and a builder for the common request JSON fields.
 */
package com.dh.star.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dh.star.app.ActivityManager;
import com.dh.star.common.netrquest.NetRequest;
import com.dh.star.common.netrquest.Request;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.NetUtils;

import org.json.JSONObject;

/**
 * BaseActivity基类
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so the manager holds the activity until onDestroy
        // removes it.
        ActivityManager.addActivity(this);
    }



    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the manager no longer refers to an activity that is
        // being torn down.
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 返回上一级界面
     *
     * @param view
     */
    public void goBack(View view) {
        // Does not navigate now; it installs a click listener on the given view that later calls
        // onBackPressed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.onBackPressed();
            }
        });
    }


    /**
     * 以Post提交JSON方式提交
     *
     * @param url           地址
     * @param json          参数
     * @param resultCallBack ResultCallBack接口回调
     */
    public static void postByJson(Context context, final String url, final String json, final ResultCallBack resultCallBack, int id) {

        // When the check fails no request is built, so this method never invokes the callback; the
        // check itself may show a toast.
        if (NetUtils.isNetworkStateed(context)) {
            NetRequest netRequest = new NetRequest(context, url, json, resultCallBack, id);
            netRequest.post();
        }
    }
    /**
     * 以Post提交String方式提交
     *
     * @param url           地址
     * @param json          参数
     * @param resultCallBack ResultCallBack接口回调
     */
    public static void postString(Context context, final String url, final String json, final ResultCallBack resultCallBack, int id) {

        // Same guard as postByJson, but sends through Request instead of NetRequest.
        if (NetUtils.isNetworkStateed(context)) {
            Request request = new Request(context, url, json, resultCallBack, id);
            request.post();
        }
    }

    public static JSONObject getJSONObject(){
        //方式-JsonObject的方式实例化json数据
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("timestamp", "1470450444");
            jsonObject.put("apptype", "xn");
            jsonObject.put("clienttype", "android");
            jsonObject.put("signature", "");
            jsonObject.put("version", "1");
        } catch (Exception e) {
        }
    return jsonObject;
    }
}
