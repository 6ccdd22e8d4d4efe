/*
 * Shows the user's balance and lets them withdraw it to a bound WeChat account, with a second tab
 * that lists past withdrawal records. The UserInfo passed in by the launching intent is kept in
 * mUserInfo. Clicks, requests and callbacks all read it, and loadUserInfo and authorize update it.
 * A withdrawal goes from onClick's balance check to doGetMoney, and the server's result code then
 * picks a toast, a refresh of the log and balance, or a move to ApprocalActivity, whose result
 * returns through onActivityResult. Every request wraps its payload in HttpInputEntity with a
 * timestamp in seconds, serializes it with fastjson and sends it through HttpRequest with an
 * asynchronous listener.
 */
package com.dh.star.myself.a.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.AppContext;
import com.dh.star.bean.GetMoneyParams;
import com.dh.star.bean.User;
import com.dh.star.bean.UserInfo;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.login.activity.ShareSDKManager;
import com.dh.star.myself.a.adapter.TXJLAdapter;
import com.dh.star.myself.a.bean.TiXianSuccessEvent;
import com.litesuits.http.response.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = WithdrawActivity.class.getSimpleName();
    TextView tv_balance;
    EditText shuru_tixianjine;
    TextView tixian_bandingzhanhao;
    TextView tixian_keyongyue;
    TextView tixian_shenqing_tv, tixian_jilu_tv;
    LinearLayout bindaccount_layout;
    Button querentixian_but;
    Intent intent;
    TextView tixian_weixinqianbao;
    ImageView imageView_jilu;
    ImageView imageView_shengqing;

    private UserInfo mUserInfo;

    ListView listView;
    private TXJLAdapter
            mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_layout);
        // initView reads this object at once without a null check, so the launching intent must
        // carry a UserInfo under "userinfo".
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        initView();
    }

    private void initView() {
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        shuru_tixianjine = (EditText) findViewById(R.id.shuru_tixianjine);
        tixian_bandingzhanhao = (TextView) findViewById(R.id.tixian_bandingzhanhao);
        tixian_keyongyue = (TextView) findViewById(R.id.tixian_keyongyue);
        bindaccount_layout = (LinearLayout) findViewById(R.id.shengqing_linear);
        querentixian_but = (Button) findViewById(R.id.querentixian_but);
        tixian_shenqing_tv = (TextView) findViewById(R.id.tixian_shenqing_tv);
        tixian_jilu_tv = (TextView) findViewById(R.id.tixian_jilu_tv);

        tixian_weixinqianbao = (TextView) findViewById(R.id.tixian_weixinqianbao);
        imageView_jilu = (ImageView) findViewById(R.id.tixian_jilu_img);
        imageView_shengqing = (ImageView) findViewById(R.id.tixian_shenqing_img);

        listView = (ListView) findViewById(R.id.tixianjilu_listview);
        // The list starts hidden, so the apply tab is what the user first sees.
        listView.setVisibility(View.GONE);
        tixian_jilu_tv.setOnClickListener(this);
        tixian_shenqing_tv.setOnClickListener(this);
        // The adapter starts empty and is filled later by doGetMoneyLog's callback through
        // setNewData.
        mAdapter = new TXJLAdapter(this, new ArrayList<>());
        listView.setAdapter(mAdapter);
        doGetMoneyLog();
        shuru_tixianjine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button is enabled only while the amount field has text, so an empty
                // field can't reach the parse in onClick.
                if (TextUtils.isEmpty(s.toString())) {
                    querentixian_but.setEnabled(false);
                } else {
                    querentixian_but.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_balance.setText(mUserInfo.getBalance() + "元");
        // Without an openid the label invites binding and its click starts authorize. With one it
        // shows the user's name and can't be clicked.
        if (TextUtils.isEmpty(mUserInfo.getOpenid())) {
            tixian_bandingzhanhao.setText("绑定账号");
            tixian_bandingzhanhao.setOnClickListener(this);
        } else {
            tixian_bandingzhanhao.setText(mUserInfo.getName());
            tixian_bandingzhanhao.setEnabled(false);
        }
        querentixian_but.setOnClickListener(this);
        tixian_keyongyue.setOnClickListener(this);
        // This is a string comparison, so only a balance formatted exactly as "0.00" triggers the
        // warning.
        if (mUserInfo.getBalance().equals("0.00")) {
            Toast.makeText(this, "账户余额不足，无法提现", Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(mUserInfo.getOpenid())) {
            Toast.makeText(this, "需要绑定微信账号才能提现", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the withdrawal records for the supportid stored in shared preferences. It runs on
     * start, after a successful withdrawal and after an approval result. A code of 0 replaces the
     * adapter's data, and any other code shows the server's message.
     */
    private void doGetMoneyLog() {
        Map<String, String> map = new HashMap<>();
        map.put("supportid", SharedUtils.getSharedUtils().getData(this, "supportID"));
        HttpInputEntity<Map<String, String>> input = new HttpInputEntity<>();
        input.setData(map);
        // The timestamp is sent in seconds, not milliseconds.
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<String>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<String>>() {

            @Override
            public void onSuccess(HttpOutputEntity<String> data, Response<String> response) {
                Log.i(TAG, data.toString() + response.toString());
                if (data.getLogInfo().getCode() == 0) {
                    mAdapter.setNewData(data.getLogInfo().getData());
                } else {
                    Toast.makeText(WithdrawActivity.this, data.getData().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.GET_MONEY_LOG, new TypeReference<HttpOutputEntity<String>>() {
        }, listener);
    }

    /**
     * Switches to the record tab by highlighting its title and underline, greying the apply tab,
     * hiding the apply layout and showing the list. It mirrors the apply-tab branch in onClick.
     */
    private void toTiXianJiLu() {
        tixian_jilu_tv.setTextColor(getResources().getColor(R.color.blue));
        imageView_jilu.setBackgroundResource(R.color.blue);
        tixian_shenqing_tv.setTextColor(getResources().getColor(R.color.black));
        imageView_shengqing.setBackgroundResource(R.color.whitecolor);
        bindaccount_layout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tixian_bandingzhanhao:
                // Starts WeChat authorization so an openid can be bound to this account.
                authorize("2", Wechat.NAME);
                break;
            case R.id.tixian_shenqing_tv:
                tixian_shenqing_tv.setTextColor(getResources().getColor(R.color.blue));
                imageView_shengqing.setBackgroundResource(R.color.blue);
                tixian_jilu_tv.setTextColor(getResources().getColor(R.color.black));
                imageView_jilu.setBackgroundResource(R.color.whitecolor);
                bindaccount_layout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case R.id.tixian_jilu_tv:
                toTiXianJiLu();
                break;
            case R.id.tixian_keyongyue:
                // Fills the field with the whole balance. The text watcher then enables the
                // confirm button.
                shuru_tixianjine.setText(mUserInfo.getBalance());
                break;
            case R.id.querentixian_but:
                // The typed amount is truncated toward zero, so "88.9" becomes 88. Text that is
                // not a number makes parseDouble throw.
                final int getMoney = (int) Double.parseDouble(shuru_tixianjine.getText().toString().trim());
                // The limit is the balance without its last three characters, e.g. "123.45" gives
                // "123" and so 123. With 88 requested, 88 is not greater than 123, so the request
                // goes ahead.
                if (getMoney > Integer.valueOf(mUserInfo.getBalance().trim().substring(0, mUserInfo.getBalance().length() - 3))) {
                    Toast.makeText(this, "账户余额不足", Toast.LENGTH_SHORT).show();
                } else {
                    // The amount is sent multiplied by 100, so 88 becomes 8800.
                    doGetMoney(getMoney * 100);
                }
                break;
        }
    }

    /**
     * Sends the withdrawal with the fixed appid string, the bound openid, the amount (already
     * times 100), the stored supportid and the user's name. The server's numeric code in the reply
     * chooses the outcome below.
     */
    private void doGetMoney(final int money) {
        GetMoneyParams getmoneyparams = new GetMoneyParams();
        getmoneyparams.setAppid("WECHAT_APP_ID");
        getmoneyparams.setOpenid(mUserInfo.getOpenid());
        getmoneyparams.setMoney(money);
        getmoneyparams.setSupportid(SharedUtils.getSharedUtils().getData(this, "supportID"));
        getmoneyparams.setUsername(mUserInfo.getName());

        HttpInputEntity<GetMoneyParams> input = new HttpInputEntity<>();
        input.setData(getmoneyparams);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<String>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<String>>() {

            @Override
            public void onSuccess(HttpOutputEntity<String> data, Response<String> response) {
                Log.i(TAG, data + response.toString());
                // A reply with no data counts as failure. A code not listed here matches no case
                // and shows nothing.
                if (data.getData() != null) {
                    switch (data.getData().getCode()) {
                        case 0:
                            Toast.makeText(WithdrawActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                            // On success the record tab is shown and reloaded, and so is the
                            // balance. The event lets other subscribers refresh theirs.
                            toTiXianJiLu();
                            doGetMoneyLog();
                            loadUserInfo();
                            EventBus.getDefault().post(new TiXianSuccessEvent());
                            break;
                        case 1:
                            Toast.makeText(WithdrawActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(WithdrawActivity.this, "你今日已经提现了，明日再来吧", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(WithdrawActivity.this, "提现金额大于500，需要转到人工审核", Toast.LENGTH_SHORT).show();
                            // The amount passed on is still the multiplied value, and goApprocal
                            // divides it back.
                            goApprocal(money);
                            break;
                        case 4:
                        case 5:
                            Toast.makeText(WithdrawActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
                            break;
                        case 6:
                            Toast.makeText(WithdrawActivity.this, "AppID配置错误", Toast.LENGTH_SHORT).show();
                            break;
                        case 7:
                            Toast.makeText(WithdrawActivity.this, "余额未满50元，暂无法提现", Toast.LENGTH_SHORT).show();
                            break;
                        case 8:
                            Toast.makeText(WithdrawActivity.this, "暂无可提现收益", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }else {
                    Toast.makeText(WithdrawActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(this).execute(jsonStr, ApiConsts.GET_MONEY, new TypeReference<HttpOutputEntity<String>>() {
        }, listener);
    }

    /**
     * 刷新用户余额
     */
    private void loadUserInfo() {
        // Reads userid and supportid from shared preferences through the application context and
        // posts them to the profile endpoint.
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        String supportId = SharedUtils.getSharedUtils().getData(
                AppContext.getInstance().getApplicationContext(), "supportID");
        String userId = SharedUtils.getSharedUtils().getData(
                AppContext.getInstance().getApplicationContext(), "userid");
        user.setUserID(userId);
        user.setSupportID(supportId);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);

        HttpRequest.HttpResultListener<HttpOutputEntity<UserInfo>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<UserInfo>>() {

            @Override
            public void onSuccess(HttpOutputEntity<UserInfo> data,
                                  Response<String> response) {
                Log.i(TAG, String.valueOf(data));
                if (data.isSuccess()) {
                    // mUserInfo is replaced so that the next balance check in onClick and later
                    // requests use the fresh figures. The new balance is also shown and cached
                    // under "UserBalance".
                    mUserInfo = data.getData().getInfo();
                    tv_balance.setText(data.getData().getInfo().getBalance() + "元");
                    SharedUtils.getSharedUtils().setData(
                            AppContext.getInstance().getApplicationContext(),
                            "UserBalance", data.getData().getInfo().getBalance() + "");
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(
                AppContext.getInstance().getApplicationContext()).execute(
                jsonStr, ApiConsts.GRXX,
                new TypeReference<HttpOutputEntity<UserInfo>>() {
                }, listener);
    }

    /**
     * 提现额度超过500，跳转到人工审核页面
     */

    private void goApprocal(final int money) {
        // Formats the current time as a display string and hands it to the approval screen
        // together with the amount.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String data = formatter.format(curDate);
        intent = new Intent(WithdrawActivity.this,ApprocalActivity.class);
        intent.putExtra("ApprocalActivity_TIME",data);
        // Integer division brings the amount back to whole units, e.g. 8800 becomes 88.
        intent.putExtra("ApprocalActivity_MONEY",money/100);
        // The approval screen's answer comes back through onActivityResult, which acts on the
        // result code.
        startActivityForResult(intent,ApprocalActivity.REQUESTCODE);
    }

    /**
     * Runs ShareSDK authorization for the named platform. On login it posts the new openid with
     * appid, supportid, userid, name and mobile to the bind endpoint. Either failure callback only
     * shows a toast.
     */
    public void authorize(String platform, String platformName) {
        new ShareSDKManager().authorize(platformName, new ShareSDKManager.Callback() {
            @Override
            public void onLogin(final String openid, String access_token, String nickName) {
                Log.e("AuthDebug", "授权成功");
                HttpInputEntity<Map<String, String>> input = new HttpInputEntity<>();
                Map<String, String> map = new HashMap<>();
                map.put("appid", "WECHAT_APP_ID");
                map.put("openid", openid);
                map.put("supportid", SharedUtils.getSharedUtils().getData(
                        WithdrawActivity.this, "supportID"));
                map.put("userid", SharedUtils.getSharedUtils().getData(
                        WithdrawActivity.this, "userid"));
                map.put("name", mUserInfo.getName());
                map.put("mobile",mUserInfo.getMobile());
                input.setData(map);
                input.setTimestamp(System.currentTimeMillis() / 1000);
                String jsonStr = JSONObject.toJSONString(input);
                HttpRequest.HttpResultListener<HttpOutputEntity<String>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<String>>() {

                    @Override
                    public void onSuccess(HttpOutputEntity<String> data, Response<String> response) {
                        Log.i(TAG, String.valueOf(data));
                        // The label and mUserInfo change only after the server confirms the
                        // binding with code 0.
                        if (data.getData().getCode() == 0) {
                            Toast.makeText(WithdrawActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            tixian_bandingzhanhao.setText(mUserInfo.getName());
                            tixian_bandingzhanhao.setEnabled(false);
                            // doGetMoney reads the openid from mUserInfo, so storing it here lets
                            // the next withdrawal use the new binding without a reload.
                            mUserInfo.setOpenid(openid);
                        } else {
                            Toast.makeText(WithdrawActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        Log.e(TAG, errorInfo);
                    }
                };
                HttpRequest.getInstance(WithdrawActivity.this).execute(jsonStr, ApiConsts.BIND_WECHAT, new TypeReference<HttpOutputEntity<String>>() {
                }, listener);
            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(WithdrawActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int resId) {
                // The int overload of makeText looks up a string resource.
                Toast.makeText(WithdrawActivity.this, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, not the request code. RESULTCODE reloads the log and
        // shows records. RESULWEATCH runs WeChat authorization again.
        if(resultCode==ApprocalActivity.RESULTCODE){
            doGetMoneyLog();
            toTiXianJiLu();
        }
        else if(resultCode==ApprocalActivity.RESULWEATCH){
            authorize("1", Wechat.NAME);
        }
        // The superclass still receives every result after the branches above have run.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
