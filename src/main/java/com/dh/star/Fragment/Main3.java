/*
 * Shows a service grid in two sections: the user's own services and the remaining ones. It loads
 * the user's services over SOAP on a background thread, showing a spinner with a 20-second
 * timeout. The result comes back through mHandler, which splits a fixed local catalogue into two
 * lists, each bound to a three-column RecyclerView. dialogHandler and the isShowingDialog flag
 * coordinate the spinner between the network thread, the timeout thread and the UI thread.
 */
package com.dh.star.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbWifiUtil;
import com.dh.star.Adapter.AdapterForMyService;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetMyServiceResult;
import com.dh.star.Entity.Service;
import com.dh.star.Entity.SetMyService;
import com.dh.star.MyUtils.ShowToast;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Main3 extends Fragment{

    /**
     * Span count for both grids.
     */
    static final int ColumnNum = 3;


    private RecyclerView recyclerView;              // 显示我的服务
    private RecyclerView recyclerView2;             // 显示更多的服务
    private TextView my_services;
    private TextView more_services;
    /**
     * Catalogue entries from index 2 onward; filled once in initData and matched against the
     * server list in mHandler.
     */
    private ArrayList<Service> data;
    /**
     * Rebuilt on each 200 message as every entry of data whose type is not already in
     * myServiceImg.
     */
    private ArrayList<Service> moreServiceImg;
    /**
     * Starts with the first two catalogue entries whatever the server returns; entries matched in
     * mHandler are appended.
     */
    private ArrayList<Service> myServiceImg;
    /**
     * Written by the network thread just before it posts 200; null until a successful reply
     * arrives.
     */
    private List<GetMyServiceResult.DataBean.ServicesBean> list ;
    private AdapterForMyService adapterForMyService1;
    private AdapterForMyService adapterForMoreService2;

    /**
     * Created when the fragment is, so it runs on that thread's looper; the worker thread posts
     * 200 when list is ready and 500 on any failure or non-zero retCode.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                my_services.setVisibility(View.VISIBLE);
                more_services.setVisibility(View.VISIBLE);
                moreServiceImg = new ArrayList<>();
                // Thanks to the break, each entry of data is appended at most once when any server
                // service shares its type code; order follows data, not the server list.
                if (list.size()!=0) {
                    for (Service service : data) {
                        for (GetMyServiceResult.DataBean.ServicesBean s : list) {
                            if (service.getYmServerType().equals(s.getYmServerType())) {
                                myServiceImg.add(service);
                                break;
                            }
                        }
                    }
                }
                // Example: data holds 8 entries; if the server returns two types matching entries
                // in data, myServiceImg grows from 2 to 4 and this loop puts the other 6 into
                // moreServiceImg.
                for (Service service : data) {
                    boolean isExist = false;
                    for (Service s : myServiceImg) {
                        if (service.getYmServerType().equals(s.getYmServerType())) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        moreServiceImg.add(service);
                    }
                }
                // initData always seeds two entries, so this branch runs whenever a 200 arrives
                // after it.
                if (myServiceImg.size()!=0) {
                    initMyServicesRecyclerView();
                }
                if (moreServiceImg.size()!=0) {
                    initMoreServicesRecyclerView();
                }
            } else if(msg.what ==500 && getActivity() != null){
                new NoNet(getActivity()).showNoNetDialog();
            }
        };
    };
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_main_tab3,container,false);
        // Views must be bound before initData, because its request can post 200, which touches the
        // title views and recyclers.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        View title = view.findViewById(R.id.include_tilte);
        TextView tv = (TextView) title.findViewById(R.id.title_name);
        tv.setText(R.string.service);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
        View iv_back =  title.findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerView2);
        my_services = (TextView) view.findViewById(R.id.my_services);
        more_services = (TextView) view.findViewById(R.id.more_services);
    }

    private void initData() {
        // The three arrays are parallel: index i of each describes one service, so they must keep
        // the same length and order.
        String ymServerType[] = new String[]{"ZXWZ", "JYFW", "ZZGH", "DZYY", "JJFW",
                "GJJY", "ZJFW", "YDFW", "ZXFW", "JKPG"};
        int[] img = new int[]{R.drawable.wenzhen_fuwu_icon, R.drawable.jiyin_fuwu_icon, R.drawable.guahao_fuwu_icon,
                R.drawable.yuyue_fuwu_icon, R.drawable.guonei_fuwu_icon, R.drawable.guoji_fuwu_icon,
                R.drawable.zhongji_fuwu_icon, R.drawable.peizheng_fuwu_icon, R.drawable.siren_fuwu_icon, R.drawable.jiankang_fuwu_icon};
        String serviceName[] = new String[]{"在线问诊", "基因服务", "自助挂号", "对症预约", "国内救援", "国际救援", "重疾绿通",
                "陪诊导医", "私人医生", "健康评估"};
        data = new ArrayList<>();
        myServiceImg = new ArrayList<>();
        for (int i = 0; i < serviceName.length; i++) {
            Service service1 = new Service();
            service1.setYmServerType(ymServerType[i]);
            service1.setImg(img[i]);
            service1.setServiceName(serviceName[i]);
            // Indices 0 and 1 go straight to the user's own list; the other eight form the pool
            // the server reply is matched against.
            if (i>1){
                data.add(service1);
            }else {
                myServiceImg.add(service1);
            }
        }


        SetMyService set = new SetMyService();
        set.setMobileMain(AbSharedUtil.getString(getActivity(),getString(R.string.phone)));
        // A blank stored uid is sent as an empty string instead.
        if (!StringUtil.isBlank(AbSharedUtil.getString(getActivity(), getString(R.string.uid)))) {
            set.setUserID(AbSharedUtil.getString(getActivity(),getString(R.string.uid)));
        }else {
            set.setUserID("");
        }
        set.setGetAll("0");
        // With no connectivity no request is made, so the section titles stay hidden and neither
        // grid gets an adapter.
        boolean isNet = AbWifiUtil.isConnectivity(getActivity());
        if (isNet) {
            getRemoteInfo("getymUserServices", set);
        }
    }
    public void initMyServicesRecyclerView() {
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), ColumnNum);
        recyclerView.setLayoutManager(gridLayoutManager1);
        // Both adapters get the same server list but different service lists and flags.
        adapterForMyService1 = new AdapterForMyService(true, getActivity(), list, myServiceImg, 0,true);
        recyclerView.setAdapter(adapterForMyService1);
    }
    public void initMoreServicesRecyclerView() {
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), ColumnNum);
        recyclerView2.setLayoutManager(gridLayoutManager2);
        adapterForMoreService2 = new AdapterForMyService(false, getActivity(), list, moreServiceImg, 0, false);
        recyclerView2.setAdapter(adapterForMoreService2);
    }
    /**
     * Starts the SOAP call on a new thread each time; results reach the UI only through
     * dialogHandler, to hide the spinner, and mHandler, with 200 or 500.
     */
    public void getRemoteInfo(final String methodName, final Object obj) {

        // If a spinner is already up, the request still goes out, but no second timeout thread
        // starts.
        if (isShowingDialog){
            LogUtils.e("对话框正在显示...");
        }else{
            // The dialog is built on the first request and reused afterwards.
            if (dialog == null) {
                dialog = new ProgressDialog(getActivity());
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("正在加载...");
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);
            }
            try {
                dialog.show();
                isShowingDialog = true;
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        new Thread(){
            public void run() {
                SoapObject request = new SoapObject(uurl.NAME_SPACE, methodName);
                // The whole request object travels as one JSON string in the single parameter
                // arg0.
                request.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = request;
                envelope.setOutputSoapObject(request);
                HttpTransportSE ht = new HttpTransportSE(uurl.END_POINT);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    // Blocking network call; any exception here or in the parsing below lands in
                    // the catch, which hides the spinner and posts 500.
                    ht.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String resp = envelope.bodyIn.toString();
                        LogUtils.i("接口"+methodName+"返回: " + resp);
                        // The spinner is hidden as soon as a body arrives, before parsing.
                        dialogHandler.sendEmptyMessage(0);
                        // 取出 return= 之后的内容并去掉末尾 3 个字符
                        String soapResult = resp.split("return=")[1];
                        // For a body printed as name{return=JSON; } this leaves JSON; a reply
                        // without return= throws on index 1 and ends up in the catch.
                        soapResult = soapResult.substring(0, soapResult.length()-3);
                        LogUtils.i("webservice: " +soapResult);
                        GetMyServiceResult get = gsonUtil.getInstance().json2Bean(soapResult, GetMyServiceResult.class);
                        // "0" is the only retCode treated as success; anything else shows the
                        // no-network dialog.
                        if (get.getRetCode().equals("0")){
                            // list is assigned before the message is posted, so the handler reads
                            // the new value.
                            list = get.getData().getServices();
                            mHandler.sendEmptyMessage(200);
                        }else{
                            mHandler.sendEmptyMessage(500);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }
            }
        }.start();
    }
    private  ProgressDialog dialog;
    /**
     * Set on the UI thread and also read by the timeout thread to decide whether to fire.
     */
    private boolean isShowingDialog = false;
    /**
     * what 0 means the call finished; what 1 means the timeout fired and also shows a toast.
     * Either way the spinner is then hidden.
     */
    private Handler dialogHandler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    ShowToast.showToast(getActivity(),"已超时,请重试",1);
                    break;
            }
            hideProgressDialog();
        }
    };
    private void hideProgressDialog(){
        // A hide that finds the spinner already closed only logs, so a reply and a timeout
        // arriving in either order cause one dismiss.
        if (isShowingDialog && dialog != null){
            try{
                dialog.dismiss();
                isShowingDialog = false;
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            LogUtils.e("对话框已关闭...");
        }
    }
    private void timeOut(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 20000 ms, that is 20 seconds.
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // If the reply already hid the spinner, nothing is sent; the thread is never
                // cancelled, it just ends.
                if (isShowingDialog && dialog != null) {
                    dialogHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Updates the selection state in both grids; either adapter can still be null, before a 200
     * reply or when moreServiceImg was empty, so each is checked.
     */
    public void reFreshAdapter(boolean isSelectedMy,int myPosition,boolean isSelectedMore,int morePosition){
        if (adapterForMyService1!=null){
           adapterForMyService1.notifyDataSetChangedData(isSelectedMy,myPosition);
        }
        if (adapterForMoreService2!=null){
           adapterForMoreService2.notifyDataSetChangedData(isSelectedMore,morePosition);
        }
    }

}
