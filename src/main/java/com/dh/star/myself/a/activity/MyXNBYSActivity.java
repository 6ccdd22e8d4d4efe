/*
 * Shows a user's point total and a list of point log entries, fetched from two server endpoints.
 * onCreate binds the views, then initView sends the total request (GET_POINT) and the detail
 * request (GET_POINT_DETAIL). Both send the same body, built from the stored "userid", a random
 * session number and a timestamp in seconds. The two requests are independent and each callback
 * writes only its own view, so they may finish in either order. The detail callback rebuilds
 * mMYXNBs from the raw response text and binds a fresh adapter to the list.
 */
package com.dh.star.myself.a.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.MYXNB;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.adapter.MyXnbAdapter;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的幸能豆收益页面
 */
public class MyXNBYSActivity extends BaseActivity {
    private static final String TAG = MyXNBYSActivity.class.getSimpleName();
    MyXnbAdapter mAdapter;
    TextView xnb_ze;
    ListView list;
    /**
     * Backing list for the detail adapter. The same list object is cleared and refilled on every
     * successful detail response, while the adapter itself is replaced each time.
     */
    List<MYXNB> mMYXNBs=new ArrayList<>();
    MyXnbAdapter myXnbAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_myxnb);
        goBack(findViewById(R.id.back));
        initView();
    }

    /**
     * The views must be found before the two requests are sent, because their callbacks write into
     * xnb_ze and list.
     */
    private void initView() {
        xnb_ze=(TextView)findViewById(R.id.xnb_ze);
        list=(ListView)findViewById(R.id.xnb_list);
        XNB();//获取总额
        loadUserPointDetail();//获取明细
    }

    private void loadUserPointDetail() {
        // Fresh random session number for each request, in the range 0 to 9,999,999.
        int session = new Random().nextInt(10000000);
        HttpInputEntity<User> input = new HttpInputEntity<User>();
        User user = new User();
        user.setUserID(SharedUtils.getSharedUtils().getData(this,"userid"));
        user.setSession(session);
        input.setData(user);
        // Integer division drops the milliseconds, so 12345 ms becomes 12.
        long timestamp = System.currentTimeMillis() / 1000;
        input.setTimestamp(timestamp);
        final String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<List<MYXNB>>> listener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<List<MYXNB>>>() {

                    @Override
                    public void onSuccess(HttpOutputEntity<List<MYXNB>> data, Response<String> response) {
                        Log.i(TAG, String.valueOf(data));
                        if (data.getData().isSuccess()) {
                            try {
                                // The typed result is not used for the rows. The raw response text
                                // is parsed again and the array at data.info.logs is read. If a
                                // key is missing or is not of the expected type, JSONException is
                                // thrown before the list is touched, and the screen keeps its
                                // previous rows.
                                JSONArray jsonArray = new org.json.JSONObject(data.getOriginalData())
                                        .getJSONObject("data")
                                        .getJSONObject("info")
                                        .getJSONArray("logs");
                                // Clearing first stops a repeated response from appending
                                // duplicate rows.
                                mMYXNBs.clear();
                                for (int i =0;i<jsonArray.length();i++){
                                    // Each element must be a JSON object with id, opttype, point
                                    // and timestamp. getString throws when any of these keys is
                                    // missing.
                                    org.json.JSONObject o = (org.json.JSONObject) jsonArray.get(i);
                                    MYXNB myxnb = new MYXNB();
                                    myxnb.setId(o.getString("id"));
                                    myxnb.setOpttype(o.getString("opttype"));
                                    // para is not read from the log entry; it is set to an empty
                                    // string.
                                    myxnb.setPara("");
                                    myxnb.setPoint(o.getString("point"));
                                    myxnb.setTimestamp(o.getString("timestamp"));
                                    mMYXNBs.add(myxnb);
                                }

                                mAdapter = new MyXnbAdapter(MyXNBYSActivity.this,mMYXNBs);
                                list.setAdapter(mAdapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        // A failure is only logged; the list is left as it was.
                        Log.i(TAG, String.valueOf(errorInfo));
                    }
                };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.GET_POINT_DETAIL,
                new TypeReference<HttpOutputEntity<List<MYXNB>>>() {
                }, listener);
    }

    /**
     * Requests the user's total, using the same body shape as loadUserPointDetail.
     */
    private void XNB() {
        int session = new Random().nextInt(10000000);
        HttpInputEntity<User> input = new HttpInputEntity<User>();
        User user = new User();
        user.setUserID(SharedUtils.getSharedUtils().getData(this,"userid"));
        user.setSession(session);
        input.setData(user);
        long timestamp = System.currentTimeMillis() / 1000;
        input.setTimestamp(timestamp);
        final String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<MYXNB>> listener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<MYXNB>>() {

                    @Override
                    public void onSuccess(HttpOutputEntity<MYXNB> data, Response<String> response) {
                        Log.i(TAG, String.valueOf(data));
                        if (data.isSuccess()) {
                            // Shows the point value from the response's info object as the total.
                            // On a failure or an unsuccessful result, the text is left unchanged.
                            xnb_ze.setText(data.getData().getInfo().getPoint());
                        }
                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        Log.i(TAG, String.valueOf(errorInfo));
                    }
                };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.GET_POINT, new TypeReference<HttpOutputEntity<MYXNB>>() {
        }, listener);
    }


}
