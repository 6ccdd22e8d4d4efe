package com.dh.star.login.newlogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;

public class NewThirdLoginActivity extends BaseActivity implements View.OnClickListener,ResultCallBack {
    public static final String TAG = NewThirdLoginActivity.class.getSimpleName();
    private TextView bind_code_tv;
    private EditText bind_srsjh_tv;
    private EditText bind_sryzm_tv;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bindthephone_layout);
        initviews();

    }



    private void initviews() {

    }
    @Override
    public void onClick(View v) {


    }
    /**
     * Puts the number in a User as mobileMain with a timestamp in whole seconds, serializes it
     * with fastjson and posts it to SEND_SMS. A reply whose data reports failure shows its message
     * as a toast, and a request failure is only logged.
     */
    private void sendSms(String tel) {
        HttpInputEntity<User> input = new HttpInputEntity<User>();
        User user = new User();
        user.setMobileMain(tel);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);

        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
                    @Override
                    public void onSuccess(HttpOutputEntity<Object> data, Response<String> response) {
                        Log.i(TAG, String.valueOf(data));
                        if (!data.getData()
                                .isSuccess()) {
                            Toast.makeText(NewThirdLoginActivity.this, data.getData()
                                    .getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        Log.e(TAG, errorInfo);
                    }
                };

        HttpRequest.getInstance(this)
                .execute(jsonStr, ApiConsts.SEND_SMS,
                        new TypeReference<HttpOutputEntity<Object>>() {
                        }, listener);
    }

    /*先登录*/
    public String NewRegisterLogin(String mobile, String idCode) {
        // Returns an unencoded form string; mobile 13800000000 and code 1234 give
        // "mobile=13800000000&idCode=1234".
        String param = "mobile=" + mobile + "&idCode=" + idCode;
        return param;
    }

    @Override
    public void callBack(Object object, int type) {
        // Logs the raw reply whatever its type and takes no other action.
        Log.e("----===---==---=", object.toString());
    }
}
