/*
 * Shows two order lists for the stored user, self orders and team orders, or an empty-state layout
 * when neither has entries. onCreateView reads the support and user ids, then setHedlthSelfOrder
 * posts them to ApiConsts.HEDLTH_ORDER. The raw text of a successful response is parsed by
 * setHedlthOrdSelferdata, which fills both lists and toggles the views. The fragment stays
 * registered on the default EventBus from onCreate to onDestroy, and each ViewOrderEvent repeats
 * the request.
 */
package com.dh.star.healthhall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.User;
import com.dh.star.common.utils.JsonUtils;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyListView;
import com.dh.star.healthhall.adapter.HeldthuserOrderAdapter;
import com.dh.star.healthhall.bean.OrderManger;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.dh.star.product.pay.PayManager;
import com.litesuits.http.response.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 健康管理（选购优品、内购商品、订单页）
 * 订单页面
 */

public class OrderFragemnt extends Fragment {
    public static final String TAG = OrderFragemnt.class.getSimpleName();
    private View view;
    private String type;
    private String suppotID;
    private String userID;
    //自购列表
    private MyListView selflistview;
    //团队列表
    private MyListView userlistview;

    /**
     * Ends up holding the team-list adapter, since the self adapter is assigned first and then
     * replaced.
     */
    private HeldthuserOrderAdapter useradapter;
    private LinearLayout hedlth_order_wulay;
    private List<OrderManger.DataBean.InfoBean.SelfBean> selflist;
    private List<OrderManger.DataBean.InfoBean.UserBean> userlist;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus stops delivering events once the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.hedlth_order_fragment, null, false);
        initviews();
        // The ids must be read before setHedlthSelfOrder, which copies them into the request body.
        suppotID = SharedUtils.getSharedUtils().getData(getActivity(), "supportID");
        userID = SharedUtils.getSharedUtils().getData(getActivity(), "userid");
        setHedlthSelfOrder();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void initviews() {
        hedlth_order_wulay = (LinearLayout) view.findViewById(R.id.hedlth_order_wulay);
        selflistview = (MyListView) view.findViewById(R.id.hedlth_self_fragment);
        userlistview = (MyListView) view.findViewById(R.id.hedlth_user_fragment);

    }

    /**
     * 获取健康管理的自购和团队订单的请求
     */
    private void setHedlthSelfOrder() {
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        user.setSupportid(suppotID);
        user.setUserID(userID);
        input.setData(user);
        // The timestamp is in seconds; for example, 1234567 ms becomes 1234.
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<OrderManger>> httpResultListener = new HttpRequest.HttpResultListener<HttpOutputEntity<OrderManger>>() {
            @Override
            public void onSuccess(HttpOutputEntity<OrderManger> data, Response<String> response) {
                Log.i(TAG, data.toString());
                // Only successful responses update the views; failures are just logged, leaving
                // any earlier lists on screen.
                if (data.isSuccess()) {
                    setHedlthOrdSelferdata(data.getOriginalData());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(getActivity())
                .execute(jsonStr, ApiConsts.HEDLTH_ORDER, new TypeReference<HttpOutputEntity<OrderManger>>() {
                }, httpResultListener);
    }

    /**
     * 处理自购和团队订单的的相应数据
     *
     * @param data
     */
    private void setHedlthOrdSelferdata(String data) {
        try {
            // Reads data.info.self and data.info.user from the raw text. getString turns an array
            // value into its JSON text, which JsonUtils then converts into bean lists.
            org.json.JSONObject resultObject = new org.json.JSONObject(data);
            org.json.JSONObject dataObject = resultObject.getJSONObject("data");
            org.json.JSONObject infoObject = dataObject.getJSONObject("info");

            String self = infoObject.getString("self");
            String user = infoObject.getString("user");
            // Reset first, so a reply that lacks one list does not keep the previous load's
            // entries.
            selflist = null;
            userlist = null;
            // The text "暂无订单" is treated like an empty value, leaving that list null.
            if (!TextUtils.isEmpty(self) && !self.equals("暂无订单")) {
                selflist = JsonUtils.fromJson2Array(self);

            }
            if (!TextUtils.isEmpty(user) && !user.equals("暂无订单")) {
                userlist = JsonUtils.fromJson3Array(user);
            }
            // If either list has entries, both list views are shown, each adapter fed only its own
            // list and null for the other. The empty layout appears only when both lists are empty
            // or null.
            if ((selflist != null && selflist.size() > 0) || (userlist != null && userlist.size() > 0)) {
                useradapter = new HeldthuserOrderAdapter(selflist, null, getActivity(), "self");
                selflistview.setAdapter(useradapter);
                useradapter = new HeldthuserOrderAdapter(null, userlist, getActivity(), "user");
                userlistview.setAdapter(useradapter);
                selflistview.setVisibility(View.VISIBLE);
                userlistview.setVisibility(View.VISIBLE);
                hedlth_order_wulay.setVisibility(View.GONE);
            } else {
                selflistview.setVisibility(View.GONE);
                userlistview.setVisibility(View.GONE);
                hedlth_order_wulay.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // A missing key or malformed JSON is logged and leaves the views as they were.
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * H5支付发送变更订单列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateTheorder(PayManager.ViewOrderEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN and repeats the request, so both
        // lists are rebuilt after the payment event.
        setHedlthSelfOrder();
    }
}
