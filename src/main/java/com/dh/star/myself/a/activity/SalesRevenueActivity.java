/*
 * Shows sales reward figures (a count, a pending amount and a total earned) and a list of
 * sales-incentive rows for the stored "supportID", with a share button that opens ProductsAtivity.
 * initView sends the SALES_INCENTIVES request before binding the views. On a successful result,
 * the raw text goes to setData. setData parses data.info into Info, fills the three figures, and
 * switches between layout_have_data and layout_no_data. The request and parsing follow the same
 * steps as PlatformRewardsActivity; only the endpoint, the Info fields and the views differ.
 */
package com.dh.star.myself.a.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.SalesIncentives;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyListView;
import com.dh.star.healthhall.activity.ProductsAtivity;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.adapter.SalesRevenueAdapter;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 销售奖励页面
 */
public class SalesRevenueActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = SalesRevenueActivity.class.getSimpleName();
    private TextView qufenxiang,xssy_dssy_tv,xssy_ljsy_tv,sxsy_cds_tv;
    private SalesRevenueAdapter salesRevenueAdapter;
    private MyListView myListView;
    private Intent intent;
    private LinearLayout layout_have_data,layout_no_data;
    /**
     * Replaced by the list parsed in setData. It becomes null when the response carries no list.
     */
    List<SalesIncentives> SalesIncentiveslist=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aalesrevenue);
        goBack(findViewById(R.id.back));
        initView();
    }

    private void initView() {
        // Sent before the views below are found. setData writes into them, so it depends on the
        // response being delivered after initView returns.
        Salesteam();
        sxsy_cds_tv=(TextView)findViewById(R.id.sxsy_cds_tv);
        xssy_dssy_tv=(TextView)findViewById(R.id.xssy_dssy_tv);
        xssy_ljsy_tv=(TextView)findViewById(R.id.xssy_ljsy_tv);
        myListView=(MyListView)findViewById(R.id.xssy_mylist_list);
        qufenxiang=(TextView)findViewById(R.id.qufenxiang);
        qufenxiang.setOnClickListener(this);
        layout_have_data=(LinearLayout)findViewById(R.id.layout_have_data);
        layout_no_data=(LinearLayout)findViewById(R.id.layout_no_data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //去分享
            case R.id.qufenxiang:
            // Opens the products screen with position "0" and from "jkgl" as string extras.
            Intent intent=new Intent(SalesRevenueActivity.this,ProductsAtivity.class);
            intent.putExtra("position","0");
            intent.putExtra("from","jkgl");
            startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void Salesteam() {
        HttpInputEntity<User> input = new HttpInputEntity<User>();
        User user = new User();
        // The support id saved under "supportID" in shared data, sent as the user's support field.
        String supportid = SharedUtils.getSharedUtils().getData(this, "supportID");
        user.setSupportID(supportid);
        input.setData(user);
        long timestamp = System.currentTimeMillis() / 1000;
        input.setTimestamp(timestamp);
        // Plain text replacement on the serialized JSON. Every occurrence of supportID, whether in
        // a key or a value, becomes supportid.
        final String jsonStr = JSONObject.toJSONString(input).replace("supportID", "supportid");
        HttpRequest.HttpResultListener<HttpOutputEntity<User>> listener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<User>>() {

                    @Override
                    public void onSuccess(HttpOutputEntity<User> data, Response<String> response) {
                        Log.i(TAG, String.valueOf(data));
                        // Only a successful result is rendered; otherwise the figures and layouts
                        // keep their initial state.
                        if (data.isSuccess()) {
                            //string转json
                            String str = data.getOriginalData();
                            setData(str);

                        }
                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        Log.e(TAG, errorInfo);
                    }
                };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.SALES_INCENTIVES, new TypeReference<HttpOutputEntity<User>>() {
        }, listener);
    }

    /**
     * Expects text shaped like {"data":{"info":{...}}}. The info object is read as JSON text, and
     * Gson maps it onto Info by field name.
     */
    public void setData(String str){
        try {
            org.json.JSONObject jsObj = new org.json.JSONObject(str);
            String string = jsObj.getJSONObject("data").getString("info");
            Gson gson = new Gson();
            Info info = gson.fromJson(string, Info.class);
            SalesIncentiveslist=info.getList();
            // counts is an int, so a missing key shows "0". await and sumearn are strings and show
            // "null" when missing.
            sxsy_cds_tv.setText(""+info.getCounts());
            xssy_dssy_tv.setText(""+info.getAwait());
            xssy_ljsy_tv.setText(""+info.getSumearn());
            // A null or empty list shows layout_no_data and hides layout_have_data. At least one
            // row does the reverse and binds a new SalesRevenueAdapter.
            if (SalesIncentiveslist!=null&&SalesIncentiveslist.size()>0){
                layout_no_data.setVisibility(View.GONE);
                layout_have_data.setVisibility(View.VISIBLE);
                salesRevenueAdapter=new SalesRevenueAdapter(SalesIncentiveslist,this);
                myListView.setAdapter(salesRevenueAdapter);
            }else {
                layout_no_data.setVisibility(View.VISIBLE);
                layout_have_data.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing data or info key ends up here, and the figures and
            // layouts stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * Gson target for data.info. Fields are matched by name to the JSON keys await, counts,
     * sumearn and list.
     */
    static class Info {
        private String await;
        /**
         * The JSON value must be a number, or numeric text, for Gson to read it into this int.
         */
        private int  counts;
        private String sumearn;
        private List<SalesIncentives> list;

        public String getAwait() {
            return await;
        }

        public void setAwait(String await) {
            this.await = await;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public String getSumearn() {
            return sumearn;
        }

        public void setSumearn(String sumearn) {
            this.sumearn = sumearn;
        }

        public List<SalesIncentives> getList() {
            return list;
        }

        public void setList(List<SalesIncentives> list) {
            this.list = list;
        }
    }
}
