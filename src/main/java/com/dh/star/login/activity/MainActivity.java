/*
 * Sends one fixed JSON request on startup and logs whatever comes back. onCreate builds the body
 * with createJSONObject and hands it to the inherited postByJson, with this activity as the
 * ResultCallBack and request type 1; callBack logs the result.
 */
package com.dh.star.login.activity;

import android.os.Bundle;
import android.util.Log;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;

import okhttp3.MediaType;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements ResultCallBack {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String url = "http://203.0.113.10:8081/TransferServer/data/createIDCode";

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String json = (createJSONObject()).toString();
        postByJson(this, url, json, this, 1);
    }

    /**
     * Builds the envelope: a data object holding the mobile number, plus fixed timestamp, app
     * type, client type, empty signature and version. Any exception is swallowed, returning
     * whatever fields were already set.
     */
    private static JSONObject createJSONObject() {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("mobileMain", "13800000000");
            jsonObject.put("data", data);
            jsonObject.put("timestamp", "1470450444");
            jsonObject.put("apptype", "xn");
            jsonObject.put("clienttype", "android");
            jsonObject.put("signature", "");
            jsonObject.put("version", "1");
        } catch (Exception e) {
        }
        return jsonObject;
    }

    @Override
    public void callBack(Object object, int type) {
        // Ignores type, so every request result lands in the same log line.
        Log.e("*********", object.toString());
    }
}
