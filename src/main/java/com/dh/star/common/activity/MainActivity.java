/*
 * Demo screen that registers with ActivityManager the way BaseActivity does, shows its layout, and
 * on creation builds a sample request JSON and writes it to the error log.
 */
package com.dh.star.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dh.star.R;
import com.dh.star.app.ActivityManager;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Demo
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Media type for UTF-8 JSON request bodies, parsed once with OkHttp.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        setContentView(R.layout.activity_main);
        try {
            // A JSONException is printed, and the screen still finishes creating.
            createJSONObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 拼接json数据
     * @return
     */
    private static JSONObject createJSONObject() throws JSONException {
        // Wraps the request-specific fields in a nested data object beside the same common fields
        // that BaseActivity.getJSONObject sets.
        JSONObject jsonObject = new JSONObject();

        JSONObject data = new JSONObject();

        data.put("mobileMain", "13900000000");
        jsonObject.put("data", data);
        jsonObject.put("timestamp", "1470450444");
        jsonObject.put("apptype", "xn");
        jsonObject.put("clienttype", "android");
        jsonObject.put("signature", "");
        jsonObject.put("version", "1");
       Log.e(">>>>>>>>",jsonObject.toString());
        return jsonObject;
    }
}
