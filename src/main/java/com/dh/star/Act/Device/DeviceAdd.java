/*
 * Lets the user register a device in two web-service steps. The entered ID is first checked with
 * getDeviceState, and only a state of 2 leads to a regDevice request carrying the ID, address,
 * phone and stored user ID. getRemoteInfo runs each SOAP call on a new thread, shows a shared
 * progress dialog and starts a 20-second timer, and dialogHandler hides the dialog on a reply or a
 * timeout. Outcomes reach the main thread as codes on the static mHandler, which shows a toast or
 * the no-network dialog, or opens QRAct for scanning.
 */
package com.dh.star.Act.Device;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.Act.UserCenter.GetDeviceState;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetSuggest;
import com.dh.star.Entity.SetDeciveState;
import com.dh.star.Entity.SetRegDevice;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DeviceAdd extends BaseActivity implements View.OnClickListener {
    @AbIocView(id = R.id.btn_qr)
    private Button btn_qr;
    @AbIocView(id = R.id.edt_device)
    private EditText edt_device;
    @AbIocView(id = R.id.edt_address)
    private EditText edt_address;
    @AbIocView(id = R.id.edt_phone)
    private EditText edt_phone;

    /**
     * Static, so it holds the handler of the most recently created screen; request threads post to
     * whatever handler is stored here when they send.
     */
    public static Handler mHandler;
    private ProgressDialog dialog;//对话框
    /**
     * True while the progress dialog is up; getRemoteInfo skips showing and timing when it is set,
     * and hideProgressDialog clears it.
     */
    private boolean isShowingDialog = false;
    /**
     * Counts started timers; only the timer whose number still matches may report a timeout.
     * Volatile because timer threads read it.
     */
    private volatile int timeOutSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        initTitleIcon("添加设备", 1, 0, "", "完成");

        initView();
        initHandler();
    }

    private void initView() {
        add.setOnClickListener(this);
        btn_qr.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qr://扫一扫
                toast("正在启动相机");
                // The camera screen is opened by mHandler case 99 after 300 ms, so the toast is
                // queued first.
                mHandler.sendEmptyMessageDelayed(99, 300);
                break;

            case R.id.app_add_click://添加设备
                // Fields are checked in the order device, address, phone; the first blank one
                // stops the click with a toast.
                if (StringUtil.isBlank(StringUtil.getEditText(edt_device))) {
                    toast("请输入设备ID");
                    return;
                }

                if (StringUtil.isBlank(StringUtil.getEditText(edt_address))) {
                    toast("请输入地址");
                    return;
                }

                if (StringUtil.isBlank(StringUtil.getEditText(edt_phone))) {
                    toast("请输入手机号");
                    return;
                }

                // The first request carries only the device ID; address and phone are read again
                // when the state reply arrives.
                SetDeciveState set = new SetDeciveState();
                set.setDeviceID(StringUtil.getEditText(edt_device));//设备编号
                getRemoteInfo("getDeviceState", set);
                break;

            default:
                break;
        }
    }

    private void initHandler() {
        // Created in onCreate on the main thread, so handleMessage runs there and may touch views.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // A reply that arrives after the screen was left is dropped.
                if (isFinishing()) {
                    return;
                }
                // Codes come from the request thread: 200 registered, 500 any other failure, 501
                // and 503 from the device state, 110001 from the retCode; 99 comes from the scan
                // button.
                switch (msg.what) {
                    case 99://打开相机
                        intentAct(QRAct.class);
                        break;

                    case 200://添加成功
                        toast(getString(R.string.do_success));
                        break;

                    case 500://网络故障
                        new NoNet(DeviceAdd.this).showNoNetDialog();
                        break;

                    case 501://非法设备
                        toast("该设备为非法设备");
                        break;

                    case 503://设备已注册
                        toast("该设备已注册");
                        break;

                    case 110001://设备ID不存在
                        toast("该设备ID不存在");
                        break;

                    default:
                        break;
                }
            }
        };
    }

    private void getRemoteInfo(final String methodName, final Object obj) {
        // While a dialog is up this only logs, and the request thread below still starts, with no
        // new dialog or timer.
        if (isShowingDialog) {
            LogUtils.e("对话框正在显示...");
        } else {
            if (dialog == null) {
                dialog = new ProgressDialog(this);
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

        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE_DEVICE, methodName);//命名空间
                // The whole request object is sent as one JSON string in the arg0 parameter.
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);

                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT_DEVICE);//设备
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    transport.call(null, envelope);

                    if (null == envelope) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        // Hides the dialog before the result is handled. This message is queued
                        // ahead of the regDevice post below, so the dialog is already hidden when
                        // the second request tries to show it.
                        dialogHandler.sendEmptyMessage(0);

                        // The reply text has the form name{property=value; }. Splitting at the
                        // first '=' and dropping the last three characters leaves the value:
                        // r{x={"retCode":"0"}; } gives {"retCode":"0"}. A reply without '=' throws
                        // and ends in the catch below.
                        String string = s.split("=", 2)[1];
                        String WebServiceJson = string.substring(0, string.length() - 3);
                        LogUtils.i("webservice: " + WebServiceJson);

                        if (methodName.equals("getDeviceState")) {
                            // The JSON is parsed twice: first for retCode only, then, on "0", as
                            // GetDeviceState to read the state.
                            GetSuggest get = gsonUtil.getInstance().json2Bean(WebServiceJson, GetSuggest.class);
                            if (get.getRetCode().equals("0")) {
                                GetDeviceState get1 = gsonUtil.getInstance().json2Bean(WebServiceJson, GetDeviceState.class);

                                // State 2 starts registration, 3 reports already registered (503),
                                // and any other state reports an illegal device (501).
                                if (get1.getData().getState() == 2) {//可以添加
                                    final SetRegDevice set = new SetRegDevice();
                                    set.setDeviceID(StringUtil.getEditText(edt_device));
                                    set.setClientType("1");//客户端类型
                                    set.setAddress(StringUtil.getEditText(edt_address));
                                    set.setTelphone(StringUtil.getEditText(edt_phone));
                                    set.setUserID(AbSharedUtil.getString(DeviceAdd.this, getString(R.string.uid)));
                                    // Posted to the main thread, so the registration request's
                                    // dialog and timeout are set up there.
                                    dialogHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getRemoteInfo("regDevice", set);
                                        }
                                    });

                                } else if (get1.getData().getState() == 3) {//已注册
                                    mHandler.sendEmptyMessage(503);
                                } else {//非法设备
                                    mHandler.sendEmptyMessage(501);
                                }
                            } else if (get.getRetCode().equals("110001")) {//设备id不存在
                                mHandler.sendEmptyMessage(110001);
                            } else {
                                // Any other retCode is shown as the network-failure dialog.
                                mHandler.sendEmptyMessage(500);
                            }
                        } else {
                            // Every method other than getDeviceState, here regDevice, needs only
                            // retCode "0" for success.
                            GetSuggest get = gsonUtil.getInstance().json2Bean(WebServiceJson, GetSuggest.class);
                            if (get.getRetCode().equals("0")) {
                                mHandler.sendEmptyMessage(200);//成功
                            } else {
                                mHandler.sendEmptyMessage(500);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the call or in parsing hides the dialog and reports 500.
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    /**
     * Message 1 comes from the timer and adds a timeout toast; 0 comes from a finished request and
     * only hides the dialog.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    toast("已超时,请重试");
                    break;
                default:
                    break;
            }
            hideProgressDialog();
        }
    };

    private void hideProgressDialog() {
        // Dismissing only when the dialog is marked shown turns a second hide, such as a late
        // reply after a timeout, into a logged no-op.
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
     * Waits 20 * 1000 = 20000 ms on its own thread, then posts 1 to dialogHandler if the dialog is
     * still up; the request thread is not stopped.
     */
    private void timeOut() {
        final int seq = ++timeOutSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(20 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Example: request A starts timer 1 and its reply hides the dialog at 5 s; request
                // B at 6 s starts timer 2. At 20 s timer 1 sees 1 != 2 and posts nothing.
                if (seq == timeOutSeq && isShowingDialog && dialog != null) {
                    dialogHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }
}
