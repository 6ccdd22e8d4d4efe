/*
 * Reports a user action to the server and then routes the user to the screen tied to a numeric
 * function id. doDeal is the entry point. It checks connectivity and fires reportaction for every
 * id. It then opens a local activity, posts an EventBus tab switch, asks getfunctionurl for a web
 * address, or, for service ids, runs initData, which picks the matching service card and calls
 * getRemoteInfo. getRemoteInfo makes a SOAP call on a worker thread while a progress dialog shows,
 * and hands its result back through mHandler and dialogHandler.
 */
package com.dh.star.Entity.GetData;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbWifiUtil;
import com.dh.star.Act.Ddtail;
import com.dh.star.Act.Mall1_1_1;
import com.dh.star.Act.UserCenter.LoginAct;
import com.dh.star.App.application;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.DefaultClass;
import com.dh.star.Entity.GetMyServiceResult;
import com.dh.star.Entity.GetProductKindResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GetfunctionurlResult;
import com.dh.star.Entity.ReportactionToService;
import com.dh.star.Entity.ReportactionToServiceResult;
import com.dh.star.Entity.SelectGoodsResult;
import com.dh.star.Entity.SetMyService;
import com.dh.star.MyUtils.ShowToast;
import com.dh.star.NewMain.Service;
import com.dh.star.NewService.PersonInfo;
import com.dh.star.NewService.ServicePerson;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Reportaction {

    Activity activity;
    String para,ymServerType;
    String userid;
    int functionid;
    /**
     * Service card chosen by the last initData call; it is sent as the "service" extra when the
     * remote call succeeds.
     */
    private com.dh.star.Entity.Service thisServiceImg;
    /**
     * Ten-card table rebuilt on each initData call and used only to look up thisServiceImg.
     */
    private ArrayList<com.dh.star.Entity.Service> myServiceImg;
    /**
     * Services from the last successful SOAP reply; written on the worker thread in getRemoteInfo
     * just before the 200 message is sent, then read by mHandler.
     */
    private List<GetMyServiceResult.DataBean.ServicesBean> list;
    /**
     * Both Handler fields use the no-argument Handler constructor when this object is built, so it
     * must be constructed on a thread with a Looper, normally the main thread, where all their
     * messages are then delivered.
     */
    public Reportaction(Activity activity) {
        this.activity = activity;

    }
    //上报用户操作，并跳转到对应功能
    public void doDeal(int functionid, String para, String Title, String Text, String ImageUrl) {
        // Without a connection nothing is reported or opened; only the NoNet dialog is shown.
        boolean is = AbWifiUtil.isConnectivity(activity);
        Log.i("是否有网络", ";" + is);
        if (is == true) {
            // The report is sent for every id, including those that only switch tabs or open local
            // screens; it runs alongside the navigation below and its outcome does not affect it.
            reportaction(functionid, para);
            // Ids 1 to 10 each map to a service code that initData looks up in its table; every
            // code used here appears there, so a card is always found.
            switch (functionid) {
                case 1://私人医生
                    initData("ZXFW");
                    break;
                case 2://陪诊导医
                    initData("YDFW");

                    break;
                case 3://重疾绿通
                    initData("ZJFW");
                    break;
                case 4://自助挂号
                    initData("ZZGH");
                    break;
                case 5://对症预约
                    initData("DZYY");
                    break;
                case 6://在线问诊
                    initData("ZXWZ");
                    break;

                case 7://健康评估
                    initData("JKPG");
                    break;
                case 8://基因服务
                    initData("JYFW");
                    break;
                case 9://国内救援
                    initData("JJFW");
                    break;
                case 10://国际救援
                    initData("GJJY");
                    break;
                case 100://切换首页标签
                    // Id 100 opens nothing itself: every EventBus subscriber to DefaultClass
                    // receives default tab 2.
                    DefaultClass defaultClass = new DefaultClass();
                    defaultClass.setDefaultTab(2);
                    EventBus.getDefault().post(defaultClass);

                    break;
                case 101://跳转到购买详情界面
                    // Id 101 treats para as a product id and searches the product list cached in
                    // the application object; para must not be null because equals is called on
                    // it, and if no product matches nothing happens.
                    application mApp = (application) activity.getApplicationContext();
                    List<SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity> list = mApp.getAllProducts();
                    for (SelectGoodsResult.DataEntity.UserdataEntity.ProductsEntity p : list){
                        if (para.equals(p.getProduct_id())){

                            // The cached product is of the SelectGoodsResult type, so its fields
                            // are copied one by one into a new GetProductKindResult product, which
                            // becomes the "data" extra; each nested class is non-static, so every
                            // level needs an enclosing instance.
                            GetProductKindResult.DataEntity.UserdataEntity.ProductsEntity products = new GetProductKindResult().new DataEntity().new UserdataEntity().new ProductsEntity() ;
                            products.setProduct_id(p.getProduct_id());
                            products.setProduct_name(p.getProduct_name());
                            products.setProduct_desc(p.getProduct_desc());
                            products.setProduct_type(p.getProduct_type());
                            products.setIsvip(p.getIsvip());
                            products.setPrice_m(p.getPrice_m());
                            products.setPrice_o(p.getPrice_o());
                            products.setPrice_s(p.getPrice_s());
                            products.setHotimg(p.getHotimg());
                            products.setBigimg(p.getBigimg());
                            products.setSmallimg(p.getSmallimg());
                            products.setIcon(p.getIcon());
                            products.setProducturl(p.getProducturl());

                            Intent intent = new Intent(activity, Mall1_1_1.class);
                            intent.putExtra("from", "mall1_1");
                            intent.putExtra("data", products);
                            activity.startActivity(intent);
                            // This break leaves only the product loop, so the first matching
                            // product wins; the break after the loop ends the case.
                            break;
                        }
                    }
                    break;


                case 200://个人信息
                    // Ids 200 to 203 open fixed local screens with no extras.
                    Intent intent200 = new Intent(activity, PersonInfo.class);
                    activity.startActivity(intent200);
                    break;
                case 201://登录
                    Intent intent201 = new Intent(activity, LoginAct.class);
                    activity.startActivity(intent201);
                    break;
                case 202://我的服务
                    Intent intent202 = new Intent(activity, ServicePerson.class);
                    activity.startActivity(intent202);
                    break;
                case 203://我的消息
                    Intent intent203 = new Intent(activity, com.dh.star.NewMain.Message.class);
                    activity.startActivity(intent203);
                    break;

                default:

                    // Any other id asks the server for a web address; Title is passed along, but
                    // the opened page takes its title from the server reply.
                    getfunctionurl(functionid, para, Title, Text, ImageUrl);

                    break;
            }
        } else {
            new NoNet(activity).showNoNetDialog();
        }
    }

    /**
     * Sends the action report as a JSON envelope: app type, client type, empty signature, version
     * 1 and a timestamp from GetTimeStamp, with a data block holding the user id, function id and
     * para.
     */
    public void reportaction(int functionid, String para) {
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/v3/reportaction.php";
        //建立请求参数
        RequestParams params = new RequestParams(url);
        ReportactionToService ReportactionToService = new ReportactionToService();
        ReportactionToService.setApptype("xn");
        ReportactionToService.setClienttype("android");
        ReportactionToService.setSignature("");
        ReportactionToService.setVersion(1);
        ReportactionToService.setTimestamp(sessionid);
        ReportactionToService.DataBean dataBean = ReportactionToService.new DataBean();
        // The user id comes from shared preferences under the key in R.string.uid; when it is
        // missing or empty, an empty string is sent, so the report still goes out.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(activity, activity.getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(activity, activity.getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }
        dataBean.setFunctionid(functionid);
        dataBean.setPara(para);
        ReportactionToService.setData(dataBean);
        Gson gson = new Gson();
        String zhi = gson.toJson(ReportactionToService);
        Log.i("上报用户操作记录参数为：", zhi);

        // The whole JSON text is posted as one parameter with an empty name rather than as
        // separate form fields.
        params.addParameter("", zhi);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to use a cached reply, so every report reaches
                // the server.
                return false;
            }

            @Override
            public void onSuccess(String result) {

                Log.i("上报用户操作记录返回为：", result);
                Gson gson = new Gson();
                ReportactionToServiceResult ReportactionToServiceResult = gson.fromJson(result, ReportactionToServiceResult.class);
                // A success value of 0 means the report was accepted and is only logged; any other
                // value shows the server message as a long toast.
                if(ReportactionToServiceResult.getData().getSuccess()==0){
                    Log.i("上报用户操作记录返回详细内容为：", ReportactionToServiceResult.toString());
                }else{
                    Toast.makeText(activity, ReportactionToServiceResult.getData().getMsg(), Toast.LENGTH_LONG).show();
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("上报用户操作记录返回失败了：", ex.toString());
                // A failed report also shows the NoNet dialog, even though doDeal has already
                // navigated.
                new NoNet(activity).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the same envelope as reportaction, but asks the server for the function's web address
     * and opens it in Ddtail on success.
     */
    public void getfunctionurl(int functionid, String para, final String Title, final String Text, final String ImageUrl) {
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/v3/getfunctionurl.php";
        //建立请求参数
        RequestParams params = new RequestParams(url);
        ReportactionToService ReportactionToService = new ReportactionToService();
        ReportactionToService.setApptype("xn");
        ReportactionToService.setClienttype("android");
        ReportactionToService.setSignature("");
        ReportactionToService.setVersion(1);
        ReportactionToService.setTimestamp(sessionid);
        ReportactionToService.DataBean dataBean = ReportactionToService.new DataBean();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(activity, activity.getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(activity, activity.getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }
        dataBean.setFunctionid(functionid);
        dataBean.setPara(para);
        ReportactionToService.setData(dataBean);
        Gson gson = new Gson();
        String zhi = gson.toJson(ReportactionToService);
        Log.i("获取功能所对应的url地址参数为：", zhi);

        params.addParameter("", zhi);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {

                Log.i("获取功能所对应的url地址返回为：", result);
                Gson gson = new Gson();
                GetfunctionurlResult GetfunctionurlResult = gson.fromJson(result, GetfunctionurlResult.class);
                if(GetfunctionurlResult.getData().getSuccess()==0){
                    Log.i("获取功能所对应的url地址返回详细内容为：", GetfunctionurlResult.toString());
                    // The info block supplies the page title and url; Text and ImageUrl are passed
                    // through unchanged from the caller as extras.
                    GetfunctionurlResult.DataBean.InfoBean list = GetfunctionurlResult.getData().getInfo();

                    Intent web = new Intent(activity, Ddtail.class);
                    web.putExtra("title", list.getFunctionname());
                    web.putExtra("Text", Text);
                    web.putExtra("ImageUrl", ImageUrl);
                    web.putExtra("url", list.getUrl());
                    activity.startActivity(web);

                }else{
                    // On a nonzero success value no page opens and the server message is shown
                    // instead.
                    Toast.makeText(activity, GetfunctionurlResult.getData().getMsg(), Toast.LENGTH_LONG).show();
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("获取功能所对应的url地址返回失败了：", ex.toString());
                new NoNet(activity).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Acts on the result codes the worker thread in getRemoteInfo sends after its SOAP call.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            /**
             *
             * 200获取数据
             * 500失败
             */
            if (msg.what == 200) {//成功
                // On 200, the chosen card and the fetched list open the Service screen; the list
                // is cast to Serializable to fit the extra.
                Intent intent = new Intent(activity, Service.class);
                intent.putExtra("service", thisServiceImg);
                intent.putExtra("myService", (Serializable) list);
                activity.startActivity(intent);

            } else if (msg.what == 500 && !activity.isFinishing()) {//失败
                // The failure dialog is skipped when the activity is already finishing, so it does
                // not appear over a closing screen.
                new NoNet(activity).showNoNetDialog();
            }
        }

        ;
    };
    /**
     * Calls the SOAP method methodName on a new thread, with obj serialized to JSON as arg0, and
     * reports back through dialogHandler to hide the dialog and mHandler with 200 or 500. The
     * request starts even when a dialog is already showing; in that case no new dialog or timeout
     * is set up.
     */
    public void getRemoteInfo(final String methodName, final Object obj) {
        if (isShowingDialog) {
            LogUtils.e("对话框正在显示...");
        } else {
            // The dialog is created once and reused; the user cannot cancel it, so it closes only
            // through hideProgressDialog.
            if (dialog == null) {
                dialog = new ProgressDialog(activity);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("正在加载...");
                dialog.setIndeterminate(false);
                dialog.setCancelable(false);
            }
            try {
                dialog.show();
                isShowingDialog = true;
                // Each newly shown dialog gets its own 20-second timeout watcher.
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 第一步：创建服务请求
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                // 第二步：设置想传递的参数，如果是多个参数向下添加即可
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                // 第三步：创建SoapSerializationEnvelope对象，并且指定soap的版本号
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = false;// 设置是否调用的是.Net开发的WebService
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                // 第四步：通过HttpTransportSE来调用WebService方法
                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {

                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    // Blocks this worker thread until the reply arrives or the transport throws.
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        // 第五步：部分返回信息打印
                        String gsonstr = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + gsonstr);

                        // The dialog is hidden as soon as a reply arrives, before parsing, so a
                        // parse failure does not leave it spinning.
                        dialogHandler.sendEmptyMessage(0);
                        // The JSON is cut out of the reply's text form: everything after "return="
                        // minus its last three characters. For example "x{return=ABC; }" splits
                        // into "x{" and "ABC; }", and dropping three characters leaves "ABC". A
                        // reply without "return=" makes arr[1] throw, which the catch below turns
                        // into a 500.
                        String[] arr = gsonstr.split("return=");
                        String result = arr[1];
                        result = result.substring(0, result.length() - 3);
                        LogUtils.i("webservice: " + result);
                        GetMyServiceResult model = gsonUtil.getInstance()
                                .json2Bean(result, GetMyServiceResult.class);

                        // A retCode of "0" means success; the list is stored before 200 is sent,
                        // so the handler reads the new value.
                        if (model.getRetCode().equals("0")) {//成功
                            list = model.getData().getServices();
                            mHandler.sendEmptyMessage(200);
                        } else {
                            mHandler.sendEmptyMessage(500);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including parse errors, hides the dialog and reports failure.
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }

            }
        }).start();
    }
    /**
     * Set only after show succeeds and cleared only after dismiss succeeds; it gates both new
     * dialogs and the timeout.
     */
    private boolean isShowingDialog = false;
    /**
     * Incremented by each timeOut call so that only the newest watcher may fire; volatile because
     * watcher threads read it.
     */
    private volatile int timeOutSeq = 0;
    /**
     * Every message closes the dialog: what 0 comes from getRemoteInfo when a reply or error
     * arrives, and what 1 comes from the timeout watcher, which also shows a toast first.
     */
    private Handler dialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ShowToast.showToast(activity, "已超时,请重试", Toast.LENGTH_LONG);
                    break;
            }
            hideProgressDialog();
        }
    };
    /**
     * Only logs when no dialog is marked as showing, for example when the timeout already closed
     * it before the reply arrived.
     */
    private void hideProgressDialog() {
        if (isShowingDialog && dialog != null) {
            try {
                dialog.dismiss();
                isShowingDialog = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtils.e("对话框已关闭...");
        }
    }
    /**
     * Starts a thread that sleeps 20 seconds, then reports a timeout only if it is still the
     * newest watcher and the dialog is still up. Example: a call at 0 s gets seq 1 and finishes at
     * 5 s; a call at 10 s gets seq 2; at 20 s the first watcher sees 1 ≠ 2 and does nothing, and
     * the second fires at 30 s only if its dialog still shows.
     */
    private void timeOut() {
        final int seq = ++timeOutSeq;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(20 * 1000);
                } catch (InterruptedException e) {
                    // An interrupt cuts the sleep short, and the check below still runs.
                    e.printStackTrace();
                }
                if (seq == timeOutSeq && isShowingDialog && dialog != null) {
                    dialogHandler.sendEmptyMessage(1);
                }

            }
        }).start();

    }
    private ProgressDialog dialog;
    /**
     * The three arrays are parallel: index i of the codes, images and names forms one card, so
     * they must keep the same order and length, since the loop runs to serviceName.length.
     */
    private void initData(String ymServerType) {
        String[] getYmServerType= {"ZXWZ","JYFW","ZZGH","DZYY","JJFW","GJJY","ZJFW","YDFW","ZXFW","JKPG"};
        int[] img = {R.drawable.wenzhen_fuwu_icon, R.drawable.jiyin_fuwu_icon,
                R.drawable.guahao_fuwu_icon, R.drawable.yuyue_fuwu_icon,
                R.drawable.guonei_fuwu_icon, R.drawable.guoji_fuwu_icon,
                R.drawable.zhongji_fuwu_icon, R.drawable.peizheng_fuwu_icon,
                R.drawable.siren_fuwu_icon, R.drawable.jiankang_fuwu_icon};
        String[] serviceName = new String[]{"在线问诊", "基因服务",
                "自助挂号", "对症预约", "国内救援", "国际救援", "重疾绿通", "陪诊导医",
                "私人医生", "健康评估"};
        myServiceImg = new ArrayList<>();
        for(int i=0;i<serviceName.length;i++){
            com.dh.star.Entity.Service service = new com.dh.star.Entity.Service();
            service.setYmServerType(getYmServerType[i]);
            service.setImg(img[i]);
            service.setServiceName(serviceName[i]);
            myServiceImg.add(service);
        }
        // The first card whose code equals ymServerType becomes thisServiceImg; with no match the
        // previous value stays.
        for(com.dh.star.Entity.Service service:myServiceImg){
            if(ymServerType.equals(service.getYmServerType())){
                thisServiceImg = service;
                break;
            }
        }
        // The request carries the stored phone and user id and GetAll "0", and goes to the
        // "getymUserServices" SOAP method.
        SetMyService setMyService = new SetMyService();
        setMyService.setMobileMain(AbSharedUtil.getString(activity, activity.getString(R.string.phone)));
        setMyService.setUserID(AbSharedUtil.getString(activity, activity.getString(R.string.uid)));
        setMyService.setGetAll("0");
        getRemoteInfo("getymUserServices", setMyService);
    }
}
