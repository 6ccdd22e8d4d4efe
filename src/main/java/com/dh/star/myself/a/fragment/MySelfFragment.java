/*
 * Android fragment for the signed-in user's account page, showing name, balance, profit, team and
 * invite figures, coin points, certification state, a level badge and a fixed four-row menu.
 * onCreateView binds views through F, fills the menu rows and shows a cached balance. loadUserInfo
 * then replaces that with server data, and it runs on every onResume and on each of three EventBus
 * events. The response is kept in mUserInfo and in the certification label text, and onClick reads
 * both to decide where taps lead. The EventBus registration lasts from onCreate to onDestroy.
 */
package com.dh.star.myself.a.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.AppContext;
import com.dh.star.bean.User;
import com.dh.star.bean.UserInfo;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyListView;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.myself.a.activity.CertificationActivity;
import com.dh.star.myself.a.activity.CertificationCGActivity;
import com.dh.star.myself.a.activity.InvitationToRewardActivity;
import com.dh.star.myself.a.activity.InvitePartnersActivity;
import com.dh.star.myself.a.activity.MyUserInFoActivity;
import com.dh.star.myself.a.activity.MyXNBYSActivity;
import com.dh.star.myself.a.activity.PlatformRewardsActivity;
import com.dh.star.myself.a.activity.SalesRevenueActivity;
import com.dh.star.myself.a.activity.SetupActivity;
import com.dh.star.myself.a.activity.WithdrawActivity;
import com.dh.star.myself.a.activity.addressActivity;
import com.dh.star.myself.a.activity.feedbackActivity;
import com.dh.star.myself.a.activity.xnserviceActivity;
import com.dh.star.myself.a.adapter.myselfAdapter;
import com.dh.star.myself.a.bean.SalesSuccessEvent;
import com.dh.star.myself.a.bean.TiXianSuccessEvent;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single click listener for every view that initview wires, and dispatches on view id
 * in onClick.
 */
public class MySelfFragment extends Fragment implements ResultCallBack, View.OnClickListener {
    private static final String TAG = MySelfFragment.class.getSimpleName();

    /**
     * Assigned in initview from the inflated layout and written by loadUserInfo's success
     * callback.
     */
    TextView grzx_accountname_tv, // 帐号名称
            keyongyue_tv, // 可用星宁币
            zhuye_tixian,
            zhuye_renzheng,
            Commissioner_tv, // 等级标识
            myself_sales_tv,//销售额
            myself_platform_tv,//平台
            myself_invitation_tv,//邀请
            xingningbi_tv;//星宁币

    ImageView grzx_touxiang_img, wdfragment_login_img, Commissionericon_img;
    MyListView myselft_list;
    /**
     * Last balance string received from the server. initData declares a local int of the same name
     * that hides this field.
     */
    private String yue;
    private View view;
    /**
     * Stays null until the first successful loadUserInfo response, and onClick treats null like an
     * uncertified user.
     */
    private UserInfo mUserInfo;
    /**
     * Shared by the onClick branches, which each overwrite it before starting an activity.
     */
    Intent intent;
    myselfAdapter myselfAdapter;
    /**
     * Menu rows handed to the adapter. Their order must match the positions handled in
     * onItemClick.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    LinearLayout Salesincome_layout,
            Platformrewards_layout,
            Inviterewards_lay,
            xnb_layout,
            myself_sz_lay; // 设置

    FrameLayout tx_frame_lay;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so the three subscribers also run while the
        // fragment exists without a view. onDestroy must unregister to balance this.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        // Reloading on every resume refreshes the figures after returning from any activity opened
        // from this page.
        loadUserInfo();
        super.onResume();
    }

    private void initData() {
        //本地可以星宁币
        int yue = (int) SharedUtils.getSharedUtils().getData(AppContext.getInstance().getApplicationContext(), "UserBalance", -1);
        // A cached balance of 0 is still shown; only the -1 default is skipped.
        if (yue != -1) {
            keyongyue_tv.setText(yue + "");
        }
    }

    private void loadUserInfo() {
        HttpInputEntity<User> input = new HttpInputEntity<>();
        final User user = new User();
        // Both ids come from shared preferences and are sent as they are, even when missing.
        String supportId = SharedUtils.getSharedUtils().getData(getActivity(), "supportID");
        String userId = SharedUtils.getSharedUtils().getData(getActivity(), "userid");
        user.setUserID(userId);
        user.setSupportID(supportId);
        input.setData(user);
        // The timestamp is in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        input.setTimestamp(System.currentTimeMillis() / 1000);
        // The request body is the fastjson serialization of the wrapper holding the User.
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<UserInfo>> listener =
                new HttpRequest.HttpResultListener<HttpOutputEntity<UserInfo>>() {
                    @Override
                    public void onSuccess(HttpOutputEntity<UserInfo> data, Response<String> response) {
                        Log.i(TAG, data.toString());
                        // When the server reports failure, nothing is updated and all views keep
                        // their previous values.
                        if (data.isSuccess()) {
                            // Kept so that onClick can gate withdrawal on the certification state.
                            mUserInfo = data.getData().getInfo();
                            grzx_accountname_tv.setText(data.getData().getInfo().getName());
                            //刷新钱
                            yue = data.getData().getInfo().getBalance();
                            keyongyue_tv.setText(data.getData().getInfo().getBalance());
                            myself_sales_tv.setText(mUserInfo.getProfit());
                            // Posts the whole-number part of the profit as a String event, e.g.
                            // "128.50" becomes "128". A profit with no '.' is posted as it is.
                            String profit = mUserInfo.getProfit();
                            if (profit.indexOf(".") >= 0) {
                                profit = profit.substring(0, profit.indexOf("."));
                            }
                            EventBus.getDefault().post(profit);
                            // Concatenating with an empty string turns the team value into text
                            // for setText.
                            myself_platform_tv.setText(data.getData().getInfo().getTeam() + "");
                            myself_invitation_tv.setText(data.getData().getInfo().getInvite());
                            xingningbi_tv.setText(data.getData().getInfo().getPoint() + "星宁币");

                            // These labels are also the keys that onClick's zhuye_renzheng branch
                            // matches, so a changed label must be changed there too. State 0
                            // leaves tx_frame_lay's enabled flag as it was. State 1 disables the
                            // label so tapping it does nothing.
                            switch (data.getData().getInfo().getState()) {
                                case 0: // 认证中
                                    zhuye_renzheng.setText("认证中");
                                    zhuye_renzheng.setEnabled(true);
                                    break;
                                case 1: // 认证通过
                                    zhuye_renzheng.setText("已认证");
                                    zhuye_renzheng.setEnabled(false);
                                    tx_frame_lay.setEnabled(true);
                                    break;
                                case 2: // 认证没通过
                                    zhuye_renzheng.setText("未通过");
                                    zhuye_renzheng.setEnabled(true);
                                    tx_frame_lay.setEnabled(true);
                                    break;
                                case 11: // 未认证
                                    zhuye_renzheng.setText("未认证");
                                    zhuye_renzheng.setEnabled(true);
                                    tx_frame_lay.setEnabled(true);
                                    break;
                                default: // 其他的状态
                                    zhuye_renzheng.setText("未认证");
                                    zhuye_renzheng.setEnabled(true);
                                    tx_frame_lay.setEnabled(true);
                                    break;
                            }

                            // Only the level strings "0" through "5" are mapped. Any other value
                            // leaves the previous badge text and icon unchanged.
                            switch (data.getData().getInfo().getLevel()) {
                                case "0":
                                    Commissioner_tv.setText("馆长");
                                    Commissionericon_img.setImageResource(R.drawable.putong2x);
                                    break;
                                case "1":
                                    Commissioner_tv.setText("v1馆长");
                                    Commissionericon_img.setImageResource(R.drawable.tongpai2x);
                                    break;
                                case "2":
                                    Commissioner_tv.setText("v2馆长");
                                    Commissionericon_img.setImageResource(R.drawable.jinpai2x);
                                    break;
                                case "3":
                                    Commissioner_tv.setText("v3馆长");
                                    Commissionericon_img.setImageResource(R.drawable.tuandui_pt_icon2x);
                                    break;
                                case "4":
                                    Commissioner_tv.setText("v4馆长");
                                    Commissionericon_img.setImageResource(R.drawable.chaoji2x);
                                    break;
                                case "5":
                                    Commissioner_tv.setText("v5馆长");
                                    Commissionericon_img.setImageResource(R.drawable.zhongji2x);
                                    break;


                            }

                        }
                    }

                    @Override
                    public void onFailure(String errorInfo, Response<String> response) {
                        // A failed request is only logged, and the page keeps showing whatever it
                        // showed before.
                        Log.e(TAG, errorInfo);
                    }
                };
        // The anonymous TypeReference subclass keeps the full generic type, so the response parses
        // into HttpOutputEntity<UserInfo> rather than a raw map.
        HttpRequest.getInstance(getActivity()).execute(jsonStr, ApiConsts.GRXX, new TypeReference<HttpOutputEntity<UserInfo>>() {
        }, listener);
    }

    /**
     * 初始化控件
     */
    private void initview() {
        // 星宁币
        xingningbi_tv = (TextView) F(R.id.xingningbi_tv);
        // Every view given this listener must have a matching case in onClick, or the tap is
        // ignored.
        xingningbi_tv.setOnClickListener(this);

        // 设置
        myself_sz_lay = (LinearLayout) F(R.id.myself_sz_lay);
        myself_sz_lay.setOnClickListener(this);
        //提现
        tx_frame_lay = (FrameLayout) F(R.id.tx_frame_lay);
        tx_frame_lay.setOnClickListener(this);

        //认证状态
        zhuye_renzheng = (TextView) F(R.id.zhuye_renzheng);
        zhuye_renzheng.setOnClickListener(this);
        // 销售额
        Salesincome_layout = (LinearLayout) F(R.id.Salesincome_layout);
        Salesincome_layout.setOnClickListener(this);
        myself_sales_tv = (TextView) F(R.id.myself_sales_tv);

        //平台
        Platformrewards_layout = (LinearLayout) F(R.id.Platformrewards_layout);
        Platformrewards_layout.setOnClickListener(this);
        myself_platform_tv = (TextView) F(R.id.myself_platform_tv);

        //邀请
        Inviterewards_lay = (LinearLayout) F(R.id.Inviterewards_lay);
        Inviterewards_lay.setOnClickListener(this);
        myself_invitation_tv = (TextView) F(R.id.myself_invitation_tv);
        // 等级标识

        Commissionericon_img = (ImageView) F(R.id.Commissionericon_img);
        // These two are only written by loadUserInfo and take no clicks.
        Commissioner_tv = (TextView) F(R.id.Commissioner_tv);

        // 账户名称
        grzx_accountname_tv = (TextView) F(R.id.grzx_accountname_tv);
        // 可用星宁币
        keyongyue_tv = (TextView) F(R.id.keyongyue_tv);

        //图像
        grzx_touxiang_img = (ImageView) F(R.id.grzx_touxiang_img);
        grzx_touxiang_img.setOnClickListener(this);
        // The adapter gets the list before getData fills it at the end of this method.
        myselft_list = (MyListView) F(R.id.myself_fragment_listview);
        myselfAdapter = new myselfAdapter(getActivity(), list);
        myselft_list.setAdapter(myselfAdapter);
        myselft_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the row order built in getData, so 0 is service, 1 address, 2
                // feedback and 3 invite. Any other position does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), xnserviceActivity.class));    //星宁服务
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), addressActivity.class));   //地址管理
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), feedbackActivity.class));   //意见反馈
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), InvitePartnersActivity.class));  //邀请伙伴
                        break;
                }
            }
        });
        // Fills the menu rows after the adapter has been set. The rows are in place before
        // onCreateView returns the view.
        getData();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. The view field must be set before initview,
        // because F looks views up in it.
        view = View.inflate(getActivity(), R.layout.fragment_myself_layout, null);
        initview();
        // The cached balance shows until the loadUserInfo call from onResume overwrites it with
        // the server value.
        initData();                                 //获取本地可用星宁币
        return view;
    }

    /**
     * The cast to T is unchecked, so assigning an id to the wrong view type fails with
     * ClassCastException at the call site.
     */
    public <T extends View> T F(int id) {
        return (T) view.findViewById(id);
    }


    private void getData() {
        // onCreateView can run again when the view is recreated. Clearing first keeps the list at
        // four rows instead of growing to eight.
        list.clear(); //防止重复的添加
        Map<String, Object> map = new HashMap<>();
        map.put("img", R.drawable.fw);
        map.put("tv", "星宁服务");
        list.add(map);

        Map<String, Object> map1 = new HashMap<>();
        map1.put("img", R.drawable.dz);
        map1.put("tv", "地址管理");
        list.add(map1);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("img", R.drawable.yj);
        map2.put("tv", "意见反馈");
        list.add(map2);

        Map<String, Object> map3 = new HashMap<>();
        map3.put("img", R.drawable.yaoqing_icon3x);
        map3.put("tv", "邀请伙伴");
        list.add(map3);
    }

    @Override
    public void onDestroy() {
        // Balances the register call in onCreate, so events stop after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_frame_lay:  //用户提现按钮
                // Only state 1 opens withdrawal, and it passes mUserInfo as the "userinfo" extra.
                // State 0 opens the in-progress screen. A null mUserInfo, for example before the
                // first response, and every other state show the toast and open certification.
                if (mUserInfo != null && mUserInfo.getState() == 1) {
                    intent = new Intent(getActivity(), WithdrawActivity.class);
                    intent.putExtra("userinfo", mUserInfo);
                    startActivity(intent);
                } else if (mUserInfo != null && mUserInfo.getState() == 0) {  //认证中
                    startActivity(new Intent(getActivity(), CertificationCGActivity.class));
                } else {
                    Toast.makeText(getActivity(), "您还未认证，认证通过后才可提现", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), CertificationActivity.class));
                }

                break;
            case R.id.Salesincome_layout: //销售额
                intent = new Intent(getActivity(), SalesRevenueActivity.class);
                startActivity(intent);
                break;
            case R.id.Platformrewards_layout: //平台奖励
                intent = new Intent(getActivity(), PlatformRewardsActivity.class);
                startActivity(intent);
                break;
            case R.id.Inviterewards_lay: //邀请奖励
                intent = new Intent(getActivity(), InvitationToRewardActivity.class);
                startActivity(intent);
                break;
            case R.id.myself_sz_lay: //设置
                intent = new Intent(getActivity(), SetupActivity.class);
                startActivity(intent);
                break;
            case R.id.grzx_touxiang_img: //个人信息
                intent = new Intent(getActivity(), MyUserInFoActivity.class);
                startActivity(intent);
                break;
            case R.id.xingningbi_tv: // 星宁币
                intent = new Intent(getActivity(), MyXNBYSActivity.class);
                startActivity(intent);
                break;
            case R.id.zhuye_renzheng:  //状态
                // The branch follows the label text written in loadUserInfo. Text matching none of
                // the four cases, such as the layout default before any response, does nothing.
                String s = zhuye_renzheng.getText().toString();
                switch (s) {
                    case "认证中":
                        intent = new Intent(getActivity(), CertificationCGActivity.class);
                        startActivity(intent);
                        break;
                    // Certified users get no screen here, and the label is disabled for them
                    // anyway.
                    case "已认证":
                        break;
                    case "未认证":
                        intent = new Intent(getActivity(), CertificationActivity.class);
                        startActivity(intent);
                        break;
                    case "未通过":
                        intent = new Intent(getActivity(), CertificationActivity.class);
                        startActivity(intent);
                        break;
                }
                break;
        }
    }

    @Override
    public void callBack(Object object, int type) {
    }

    /**
     * Each of the three subscribers reloads the whole profile, delivered on the main thread. This
     * one fires after certification data changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPaidEvent(CertificationActivity.UserInfoUpdateEvent event) {
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTiXianSuccessEvent(TiXianSuccessEvent event) {
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SalesSuccessEvent(SalesSuccessEvent event) {
        loadUserInfo();
    }


}
