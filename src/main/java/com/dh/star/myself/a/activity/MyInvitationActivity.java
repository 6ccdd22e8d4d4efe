/*
 * Shows the user's invitation summary. It posts the stored support ID to the invitation endpoint.
 * On a successful reply, setData parses the nested JSON into Info, fills the reward, point and
 * message views, and shows either the invitee list or the empty-state layout. initView starts the
 * request first and binds the views afterwards, so the views are only filled later from the
 * success callback. Tapping the share text opens InvitePartnersActivity.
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
import com.dh.star.bean.InviteInfo;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyListView;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.adapter.lnviteFriendsAdapter;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的邀请
 */

public class MyInvitationActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = MyInvitationActivity.class.getSimpleName();

    TextView yq_xj_tv;
    TextView yq_xnb_tv;
    TextView yq_msg_tv;
    TextView yqhy_qyq_tv;

    LinearLayout myyq_wuyq_layout;
    LinearLayout myyq_yq_you;

    MyListView yq_mylist_list;

    lnviteFriendsAdapter mAdapter;

    /**
     * Replaced as a whole by setData with the list parsed from the reply. It becomes null when the
     * reply has no inviteInfo.
     */
    List<InviteInfo> invitation=new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvitation_layout);
        goBack(findViewById(R.id.back));

        initView();

    }

    private void initView() {
        MyInvitation();
        yq_xj_tv = (TextView) findViewById(R.id.yq_xj_tv);
        yq_xnb_tv = (TextView) findViewById(R.id.yq_xnb_tv);
        yq_msg_tv = (TextView) findViewById(R.id.yq_msg_tv);
        yqhy_qyq_tv = (TextView) findViewById(R.id.yqhy_qyq_tv);
        //获取控件
        myyq_wuyq_layout = (LinearLayout) findViewById(R.id.myyq_wuyq_layout);
        myyq_yq_you = (LinearLayout) findViewById(R.id.myyq_yq_you);

        yqhy_qyq_tv.setOnClickListener(this);
        yq_mylist_list = (MyListView) findViewById(R.id.yq_mylist_list);


    }

    private void MyInvitation() {
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        // The support ID is read from shared preferences under the key "supportID" and is the only
        // field set on the User payload.
        String supportid= SharedUtils.getSharedUtils().getData(this,"supportID");
        user.setSupportID(supportid);
        input.setData(user);
        // The timestamp is in whole seconds: for example, 1700000000123 ms divided by 1000 gives
        // 1700000000.
        input.setTimestamp(System.currentTimeMillis() / 1000);
        // A plain text replace on the serialized JSON renames every occurrence of "supportID",
        // including the field key, to "supportid".
        String jsonStr = JSONObject.toJSONString(input).replace("supportID", "supportid");
        HttpRequest.HttpResultListener<HttpOutputEntity<List<User>>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<List<User>>>() {

            @Override
            public void onSuccess(HttpOutputEntity<List<User>> data, Response<String> response) {

                Log.i(TAG,data.toString());
                if(data.isSuccess()){
                    // Hands over the raw response text rather than the typed list, because setData
                    // walks the JSON itself.
                    setData(data.getOriginalData());
                }

            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {

                Log.e(TAG,errorInfo);

            }
        };

        // The anonymous TypeReference subclass keeps the full generic type at runtime so fastjson
        // can build the typed HttpOutputEntity.
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.MY_INVITATION, new TypeReference<HttpOutputEntity<List<User>>>() {

        }, listener);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.yqhy_qyq_tv:
                Intent intent = new Intent(this,InvitePartnersActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Expects a body shaped like {"data":{"info":{...}}}. org.json's getString returns the info
     * object as JSON text, and Gson then maps it onto Info. A missing key throws JSONException,
     * which is only printed, so the views keep their previous content.
     */
    public void setData(String data) {
        try {
            org.json.JSONObject jsonObject=new org.json.JSONObject(data);
            String data1 = jsonObject.getJSONObject("data").getString("info");
            Gson gson = new Gson();
            Info info=gson.fromJson(data1,Info.class);
            invitation = info.getInviteInfo();

            // The integer reward is shown with a yuan sign prefix, for example 12 becomes "￥12".
            yq_xj_tv.setText("￥"+info.getReward());
            // Concatenating with "" turns the point value into a String; a null point is shown as
            // "null".
            yq_xnb_tv.setText(""+info.getPoint());
            yq_msg_tv.setText(info.getMsg());



            // A null or empty invitee list shows the empty-state layout and hides the list
            // container; otherwise the reverse.
            if (invitation!=null&&invitation.size()>0){
                myyq_wuyq_layout.setVisibility(View.GONE);
                myyq_yq_you.setVisibility(View.VISIBLE);
                // A new adapter is built for each successful reply and holds the freshly parsed
                // list.
                mAdapter = new lnviteFriendsAdapter(invitation,MyInvitationActivity.this);//参数item
                yq_mylist_list.setAdapter(mAdapter);

            }else {
                myyq_wuyq_layout.setVisibility(View.VISIBLE);
                myyq_yq_you.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Gson target for the inner info object; the field names must match the JSON keys point,
     * reward, msg and inviteInfo.
     */
    class Info{

        private String point      ;//邀请获得星G数
        private int  reward   ;//可领取金额
        private String   msg        ;//奖励

        private List<InviteInfo> inviteInfo;

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<InviteInfo> getInviteInfo() {
            return inviteInfo;
        }

        public void setInviteInfo(List<InviteInfo> inviteInfo) {
            this.inviteInfo = inviteInfo;
        }

        @Override
        public String toString() {
            return "info{" +
                    "point=" + point +
                    ", reward=" + reward +
                    ", msg=" + msg +
                    ", inviteInfo=" + inviteInfo +
                    '}';
        }
    }
}
