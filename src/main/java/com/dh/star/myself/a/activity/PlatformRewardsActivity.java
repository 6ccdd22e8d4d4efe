/*
 * Shows a reward summary (accumulated reward and sales total) and a list of reward rows for the
 * stored "supportID", with a button that opens InvitePartnersActivity. initView sends the
 * SALESTEAM_MONTH request first and then binds the views. On a successful result, the listener
 * passes the raw response text to setData. setData parses data.info with Gson into Info, fills the
 * two totals, and chooses between the list layout and the empty layout. Failures are only logged.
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
import com.dh.star.bean.PlatformRewards;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyListView;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.adapter.PlaformRewardsAdapter;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 平台奖励页面
 */
public class PlatformRewardsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PlatformRewardsActivity.class.getSimpleName();
    private TextView ptjl_quyaoqing,ptjl_ljjl_tv,ptjl_xsze_tv;
    private Intent intent;
    private LinearLayout ptjl_list,ptjl_no_lay;
    MyListView myListView;
    PlaformRewardsAdapter plaformRewardsAdapter;
    /**
     * Replaced wholesale by the list parsed in setData. It becomes null when the response carries
     * no list.
     */
    private List<PlatformRewards> PlatformRewardslist=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platformrewards);
        goBack(findViewById(R.id.back));
        initView();
    }

    private void initView() {
        // The request goes out before the views below are found. setData writes to those views, so
        // this order depends on the response being delivered after initView returns.
        Plaform();
        ptjl_ljjl_tv=(TextView)findViewById(R.id.ptjl_ljjl_tv);
        ptjl_xsze_tv=(TextView)findViewById(R.id.ptjl_xsze_tv);
        ptjl_list=(LinearLayout)findViewById(R.id.ptjl_list);
        ptjl_no_lay=(LinearLayout)findViewById(R.id.ptjl_no_lay);
        ptjl_quyaoqing=(TextView)findViewById(R.id.ptjl_quyaoqing);
        ptjl_quyaoqing.setOnClickListener(this);
        myListView=(MyListView) findViewById(R.id.ptjl_mylist_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //去邀请
            case R.id.ptjl_quyaoqing:
                // Opens the invite screen with no extras and no expected result.
                Intent intent=new Intent(PlatformRewardsActivity.this,InvitePartnersActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void Plaform() {
        HttpInputEntity<User> input = new HttpInputEntity<User>();
        User user = new User();
        // The support id saved under "supportID" in shared data, sent as the user's support field.
        String supportid = SharedUtils.getSharedUtils().getData(this, "supportID");
        user.setSupportID(supportid);
        input.setData(user);
        long timestamp = System.currentTimeMillis() / 1000;
        input.setTimestamp(timestamp);
        // Renames the key by plain text replacement on the serialized JSON. Every occurrence of
        // supportID in the text, whether in a key or a value, becomes supportid.
        final String jsonStr = JSONObject.toJSONString(input).replace("supportID", "supportid");
        HttpRequest.HttpResultListener<HttpOutputEntity<User>> listener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<User>>() {

                    @Override
                    public void onSuccess(HttpOutputEntity<User> data, Response<String> response) {
                        Log.i(TAG, String.valueOf(data));
                        // Only a successful result is rendered; otherwise the screen keeps its
                        // initial content.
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
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.SALESTEAM_MONTH, new TypeReference<HttpOutputEntity<User>>() {
        }, listener);
    }

    /**
     * Expects text shaped like {"data":{"info":{...}}}. getString on the info object returns its
     * JSON text, which Gson then maps onto Info by field name.
     */
    public void setData(String str){
        try {
            org.json.JSONObject jsObj = new org.json.JSONObject(str);
            String string = jsObj.getJSONObject("data").getString("info");
            Gson gson = new Gson();
            Info info = gson.fromJson(string, Info.class);
            PlatformRewardslist=info.getList();
            // String concatenation turns a missing value into the text "null"; a value such as
            // "12.50" is shown as is.
            ptjl_ljjl_tv.setText(""+info.getSumreward());
            ptjl_xsze_tv.setText(""+info.getSumsale());
            // A null or empty list shows ptjl_no_lay and hides ptjl_list. A list with at least one
            // row does the reverse and binds a new adapter.
            if (PlatformRewardslist!=null&&PlatformRewardslist.size()>0) {
                ptjl_no_lay.setVisibility(View.GONE);
                ptjl_list.setVisibility(View.VISIBLE);
                plaformRewardsAdapter = new PlaformRewardsAdapter(PlatformRewardslist, this);
                myListView.setAdapter(plaformRewardsAdapter);
            }else {
                ptjl_no_lay.setVisibility(View.VISIBLE);
                ptjl_list.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson target for data.info. Fields are filled by name, so sumreward, sumsale and list must
     * match the JSON keys, and any absent key leaves its field null.
     */
    static class Info  {
        private String sumreward;
        private String  sumsale;
        private List<PlatformRewards> list;

        public String getSumreward() {
            return sumreward;
        }

        public void setSumreward(String sumreward) {
            this.sumreward = sumreward;
        }

        public String getSumsale() {
            return sumsale;
        }

        public void setSumsale(String sumsale) {
            this.sumsale = sumsale;
        }

        public List<PlatformRewards> getList() {
            return list;
        }

        public void setList(List<PlatformRewards> list) {
            this.list = list;
        }
        @Override
        public String toString() {
            return "info{" +
                    "sumreward=" + sumreward +
                    ", sumsale=" + sumsale +
                    ", list=" + list +
                    '}';
        }

    }
}
