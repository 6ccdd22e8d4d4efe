/*
 * Shows the invitation-reward summary: the bonus, the points, the payout state and the list of
 * invited records. initView first sends the request through Invitation and then looks up the
 * views. Invitation posts the stored supportID with a timestamp to SALES_INVITE. On success,
 * setData takes data.info out of the raw response, parses it into Info, fills the texts and shows
 * either the record list or the empty layout. The two clickable views open the invite page or
 * InMainActivity.
 */
package com.dh.star.myself.a.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.InvitationToReward;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyListView;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.adapter.InvitationToRewardAdapter;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 邀请奖励
 */

public class InvitationToRewardActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = InvitationToRewardActivity.class.getSimpleName();
    private Button yqjl_qkk_but;//购买产品

    private TextView yqjl_quyaoqing;//邀请好友

    private TextView txzt_tv;//提现状态

    private TextView yqjl_jj;//奖金

    private TextView qyjl_xnb;//邀请币

    /**
     * Replaced by the parsed list in setData, where it may become null.
     */
    private List<InvitationToReward> mInvitationToRewardList = new ArrayList<>();

    private InvitationToRewardAdapter invitationToRewardAdapter;

    /**
     * Only the invite-friends branch of onClick stores its Intent here.
     */
    private Intent intent;

    private MyListView yqJL_mylist_list;//邀请记录列表

    private LinearLayout yqjl_no_data_layout;//没有数据界面

    private LinearLayout yqjl_list;//列表


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lntoreward_layout);
        goBack(findViewById(R.id.back));
        initView();
    }

    private void initView() {
        // setData writes to the views looked up below, so the response must be handled after this
        // method returns.
        Invitation();
        yqjl_qkk_but = (Button) findViewById(R.id.yqjl_qkk_but);
        txzt_tv = (TextView) findViewById(R.id.txzt_tv);
        yqjl_qkk_but.setOnClickListener(this);
        yqjl_quyaoqing = (TextView) findViewById(R.id.yqjl_quyaoqing);
        qyjl_xnb = (TextView) findViewById(R.id.qyjl_xnb);
        yqjl_jj = (TextView) findViewById(R.id.yqjl_jj);
        yqjl_quyaoqing.setOnClickListener(this);
        yqJL_mylist_list = (MyListView) findViewById(R.id.yqJL_mylist_list);
        yqJL_mylist_list = (MyListView) findViewById(R.id.yqJL_mylist_list);
        yqjl_list = (LinearLayout) findViewById(R.id.yqjl_list);
        yqjl_no_data_layout = (LinearLayout) findViewById(R.id.yqjl_no_data_layout);
    }

    @Override
    public void onClick(View v) {
        // This local variable shadows the field and is only used by the buy-product branch.
        Intent intent = null;
        switch (v.getId()){
            case R.id.yqjl_quyaoqing:
                this.intent = new Intent(this, InvitePartnersActivity.class);
                startActivity(this.intent);
                break;
            case R.id.yqjl_qkk_but:
                //去购买产品  跳转到InMainActivity 优选
                intent = new Intent(this,InMainActivity.class);
                // InMainActivity receives 1 under viewPagerCurrentItem and 3 under ProductIndex.
                intent.putExtra("viewPagerCurrentItem",1);
                intent.putExtra("ProductIndex",3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void Invitation() {
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        String supportID = SharedUtils.getSharedUtils().getData(this, "supportID");
        user.setSupportID(supportID);
        input.setData(user);
        // The timestamp is in seconds, not milliseconds.
        input.setTimestamp(System.currentTimeMillis() / 1000);
        // Renames the key to lowercase "supportid" by plain text replacement, which changes every
        // occurrence of "supportID" in the JSON string, values included.
        String json = JSONObject.toJSONString(input).replace("supportID", "supportid");
        HttpRequest.HttpResultListener<HttpOutputEntity<User>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<User>>() {

            @Override
            public void onSuccess(HttpOutputEntity<User> data, Response<String> res) {
                Log.i(TAG,data.toString());
                // Only successful responses are shown; failures are only logged, so the views keep
                // their layout defaults.
                if (data.isSuccess()) {
                    setData(data.getOriginalData());
                }

            }

            @Override
            public void onFailure(String error, Response<String> res) {
                  Log.e(TAG,error);
            }
        };
        HttpRequest.getInstance(this).execute(json, ApiConsts.SALES_INVITE, new TypeReference<HttpOutputEntity<User>>() {

        }, listener);
    }

    public void setData(String mInfo){
        try {
            // mInfo must be a JSON object holding a "data" object; the "info" inside it is read as
            // text and parsed again with Gson.
            org.json.JSONObject jsonObject = new org.json.JSONObject(mInfo);
            org.json.JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            String userInfo = jsonObject1.getString("info");
            Gson gson = new Gson();
            Info info = gson.fromJson(userInfo,Info.class);
            mInvitationToRewardList = info.getList();
            // reward and point are ints, so a value of 50 is shown as the plain text "50".
            yqjl_jj.setText(info.getReward()+"");
            qyjl_xnb.setText(info.getPoint()+"");
            // State 1 shows the credited-to-balance text and hides the buy button, while state 0
            // and any other value show the bonus label.
            switch (info.getState()){
                case 0://邀请奖金
                    txzt_tv.setText("邀请奖金");
                    break;
                case 1://入账
                    txzt_tv.setText("已入可提现余额");
                    yqjl_qkk_but.setVisibility(View.GONE);
                    break;
                default:
                    txzt_tv.setText("邀请奖金");
                    break;
            }
            // A null or empty list shows the no-data layout instead of the list.
            if(mInvitationToRewardList!=null&&mInvitationToRewardList.size()>0){
                yqjl_no_data_layout.setVisibility(View.GONE);
                yqjl_list.setVisibility(View.VISIBLE);
                invitationToRewardAdapter = new InvitationToRewardAdapter(mInvitationToRewardList,this);
                yqJL_mylist_list.setAdapter(invitationToRewardAdapter);
            }else{
                yqjl_no_data_layout.setVisibility(View.VISIBLE);
                yqjl_list.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing "data" or "info" key ends the update here, leaving the views partly or
            // wholly unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Gson matches the fields point, reward, state and list to the keys of the "info" object by
     * name.
     */
    class Info{
        private int point;
        private int reward;
        private int state;
        private List<InvitationToReward> list;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public List<InvitationToReward> getList() {
            return list;
        }

        public void setList(List<InvitationToReward> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "info{" +
                    "point=" + point +
                    ", reward=" + reward +
                    ", state=" + state +
                    ", list=" + list +
                    '}';
        }
    }
}
