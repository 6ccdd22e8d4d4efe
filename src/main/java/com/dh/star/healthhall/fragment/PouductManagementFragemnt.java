/*
 * Lists the user's own products and the recommended platform products, each in its own list, with
 * a button that opens the product picker. Each onResume reads the share-display flag from
 * AppContext, sends two requests and calls openOrCloseFX. The requests are supportid alone to
 * HEDLTH_USER_DISPLAY, and supportid, userID and typeid "HCTJ" to HEDLTH_PLATFORM. Each reply is
 * parsed with Gson and gets a fresh adapter carrying the current flag, so openOrCloseFX only
 * changes adapters left from an earlier load.
 */
package com.dh.star.healthhall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.AppContext;
import com.dh.star.bean.User;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.common.view.MyListView;
import com.dh.star.healthhall.activity.ProductsAtivity;
import com.dh.star.healthhall.adapter.HeldthPouductMangerAdapter;
import com.dh.star.healthhall.bean.HedlthPouductAll;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.List;

/**
 * 健康管理（选购优品、内购商品、订单页）
 * 选购优品 页面
 */

public class PouductManagementFragemnt extends Fragment {
    public static final String TAG = PouductManagementFragemnt.class.getSimpleName();
    private View view;
    private ImageView hedlth_add_pouduct;
    private MyListView hedlth_pouduct_fragment;
    private MyListView hedlth_platform_fragment;
    private Intent intent;
    private String suppotID;
    private String userID;
    /**
     * Shared by both replies and overwritten by whichever arrives last; each adapter is built from
     * the value just parsed.
     */
    private List<HedlthPouductAll.DataBean.InfoBean.ProductBean> pouductInfoBean;
    private HeldthPouductMangerAdapter heldthPouductMangerAdapterplatform;
    private HeldthPouductMangerAdapter heldthPouductMangerAdapterself;
    /**
     * Copied from AppContext on each resume; it is public so other code can change it before
     * calling openOrCloseFX.
     */
    public boolean defaultShow;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.hedlth_pouduct_fragment, null, false);
        suppotID=SharedUtils.getSharedUtils().getData(getActivity(),"supportID");
        userID=SharedUtils.getSharedUtils().getData(getActivity(),"userid");
        initviews();

        return view;
    }

    /**
     * 进入商品管理页面，最新的推广显示状态设置
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is read before the requests start, so the new adapters and the add button pick
        // up this value.
        defaultShow = AppContext.getInstance().defautShowFX;
        Hedlthuserdisplay();
        Hedlthplatform();
        // The requests are asynchronous, so this runs before their replies and acts only on
        // adapters from the previous resume. On the first resume both adapters are null and it
        // does nothing.
        openOrCloseFX();
    }

    /**
     * 设置最新的推广显示状态
     */
    public  void openOrCloseFX(){
        // Does nothing until both adapters exist. After that, both branches set the two adapters
        // to the value of defaultShow and redraw their rows.
        if(heldthPouductMangerAdapterself!=null && heldthPouductMangerAdapterplatform!=null){
            if(!defaultShow){
                heldthPouductMangerAdapterself.setShowFX(false);
                heldthPouductMangerAdapterself.notifyDataSetChanged();
                heldthPouductMangerAdapterplatform.setShowFX(false);
                heldthPouductMangerAdapterplatform.notifyDataSetChanged();

            }else {
                heldthPouductMangerAdapterself.setShowFX(true);
                heldthPouductMangerAdapterself.notifyDataSetChanged();
                heldthPouductMangerAdapterplatform.setShowFX(true);
                heldthPouductMangerAdapterplatform.notifyDataSetChanged();
            }
        }

    }

    private void initviews() {
        hedlth_add_pouduct = (ImageView) view.findViewById(R.id.hedlth_add_pouduct);
        hedlth_add_pouduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker with position "0", source "jkgl" and the current flag under
                // isClicked.
                intent=new Intent(getActivity(), ProductsAtivity.class);
                intent.putExtra("position","0");
                intent.putExtra("from", "jkgl");
                intent.putExtra("isClicked", defaultShow);
                startActivity(intent);
            }
        });
        hedlth_pouduct_fragment = (MyListView) view.findViewById(R.id.hedlth_pouduct_fragment);
        hedlth_platform_fragment = (MyListView) view.findViewById(R.id.hedlth_platform_fragment);

    }

    /**
     * 获取自购商品管理数据的请求
     */
    private void Hedlthuserdisplay(){
        // Only supportid goes into this body; the platform request also adds userID and a typeid.
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user=new User();
        user.setSupportid(suppotID);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<HedlthPouductAll>> httpResultListener = new HttpRequest.HttpResultListener<HttpOutputEntity<HedlthPouductAll>>() {
            @Override
            public void onSuccess(HttpOutputEntity<HedlthPouductAll> data, Response<String> response) {
                Log.i(TAG, data.toString());
                if (data.isSuccess()) {
                    setHedlthuserdisplay(data.getOriginalData());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(getActivity()).execute(jsonStr, ApiConsts.HEDLTH_USER_DISPLAY, new TypeReference<HttpOutputEntity<HedlthPouductAll>>() {}, httpResultListener);
    }

    private void setHedlthuserdisplay(String data) {

        // Parses the raw response text again with Gson instead of using the typed result, taking
        // data.info.product as the list.
        HedlthPouductAll pouductall = new Gson().fromJson(data, HedlthPouductAll.class);
        pouductInfoBean = pouductall.getData().getInfo().getProduct();
        // A new adapter replaces the old one on every reply and takes the flag value current when
        // the reply arrives.
        heldthPouductMangerAdapterself = new HeldthPouductMangerAdapter("myself",pouductInfoBean, getActivity());
        heldthPouductMangerAdapterself.setShowFX(defaultShow);
        hedlth_pouduct_fragment.setAdapter(heldthPouductMangerAdapterself);
    }

    private void Hedlthplatform(){
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user=new User();
        user.setSupportid(suppotID);
        user.setUserID(userID);
        user.setTypeid("HCTJ");
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        HttpRequest.HttpResultListener<HttpOutputEntity<HedlthPouductAll>> httpResultListener = new HttpRequest.HttpResultListener<HttpOutputEntity<HedlthPouductAll>>() {
            @Override
            public void onSuccess(HttpOutputEntity<HedlthPouductAll> data, Response<String> response) {
                Log.i(TAG, data.toString());
                if (data.isSuccess()) {
                    Hedlthplatformdata(data.getOriginalData());
                }
            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, errorInfo);
            }
        };
        HttpRequest.getInstance(getActivity()).execute(jsonStr, ApiConsts.HEDLTH_PLATFORM, new TypeReference<HttpOutputEntity<HedlthPouductAll>>() {}, httpResultListener);
    }


    private void Hedlthplatformdata(String data) {

        HedlthPouductAll pouductall = new Gson().fromJson(data, HedlthPouductAll.class);
        pouductInfoBean = pouductall.getData().getInfo().getProduct();
        // Same parsing as setHedlthuserdisplay, but this adapter is built with the "platform" kind
        // and goes into the second list.
        heldthPouductMangerAdapterplatform = new HeldthPouductMangerAdapter("platform", pouductInfoBean, getActivity());
        heldthPouductMangerAdapterplatform.setShowFX(defaultShow);
        hedlth_platform_fragment.setAdapter(heldthPouductMangerAdapterplatform);


    }


}
