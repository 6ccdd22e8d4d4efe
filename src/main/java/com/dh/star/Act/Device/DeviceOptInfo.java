/*
 * Shows either a device's alert records or its operation logs in one list, with two tabs to switch
 * between them. onCreate reads deviceId, wires the views, installs the result handler and then
 * requests alerts, since type starts at 1. getRemoteInfo builds a SetOpt from the current type,
 * shows a reused progress dialog with a 20-second timer, and makes a SOAP call on a worker thread.
 * That thread stores the parsed list in alertList or logList and posts 200 or 500 through the
 * static mHandler. On 200, initData attaches a fresh adapter on the UI thread; dialogHandler
 * dismisses the dialog on any reply or timeout.
 */
package com.dh.star.Act.Device;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.Adapter.AdapterOptAlert;
import com.dh.star.Adapter.AdapterOptLog;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetBaseObj;
import com.dh.star.Entity.GetOptAlert;
import com.dh.star.Entity.GetOptAlertList;
import com.dh.star.Entity.GetOptLog;
import com.dh.star.Entity.GetOptLogList;
import com.dh.star.Entity.SetOpt;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 告警日志和操作记录
 *
 */
public class DeviceOptInfo extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    @AbIocView(id = R.id.lv_opt)
    private ListView lv_opt;
    @AbIocView(id = R.id.tv_alert)
    private TextView tv_alert;
    @AbIocView(id = R.id.tv_log)
    private TextView tv_log;
    /**
     * Only one of the two adapters is attached at a time; each is rebuilt from its list whenever
     * message 200 arrives.
     */
    private AdapterOptAlert alertAdapter;
    private AdapterOptLog logAdapter;
    /**
     * Written on the worker thread and read on the UI thread in initData; sendResult(200) is
     * posted only after the write.
     */
    private List<GetOptAlert> alertList;
    private List<GetOptLog> logList;
    // 类型：0：代表操作日志，1：代表告警
    private int type = 1;
    // 从前一界面获取保存的设备ID
    private String deviceId;

    /**
     * initHandler must run before getRemoteInfo, or a fast reply would find mHandler null and be
     * dropped. With no extras deviceId stays null; with extras but no key it becomes "".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_opt_info);
        initTitleIcon("告警日志", 1, 0, "", "");
        if (getIntent().getExtras() != null)
            deviceId = getIntent().getExtras().getString("deviceId", "");
        initView();
        initHandler();
        getRemoteInfo("getDeviceOptInfo");
    }

    /**
     * Clears the static mHandler only if it still points at this instance's handler, so a newer
     * instance's handler is left alone. Removing pending messages stops initData or the no-network
     * dialog from running after destroy.
     */
    @Override
    protected void onDestroy() {
        if (mHandler == ownHandler) {
            mHandler = null;
        }
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void initView() {
        lv_opt.setOnItemClickListener(this);
        tv_alert.setOnClickListener(this);
        tv_log.setOnClickListener(this);
    }

    /**
     * Chooses the adapter by the type value current when message 200 is handled, not the one the
     * request was sent with.
     */
    private void initData() {
        if (type == 1) {
            alertAdapter = new AdapterOptAlert(this, alertList);
            lv_opt.setAdapter(alertAdapter);
        } else {
            logAdapter = new AdapterOptLog(this, logList);
            lv_opt.setAdapter(logAdapter);
        }
    }

    /**
     * Taps on list rows are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }

    /**
     * Each tab moves the underline and sets type before the request, because getRemoteInfo copies
     * type into the SetOpt it sends.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_alert:
                tv_alert.setBackgroundResource(R.drawable.date_line);
                tv_log.setBackgroundResource(R.drawable.transparent);
                type = 1;
                getRemoteInfo("getDeviceOptInfo");
                break;
            case R.id.tv_log:
                tv_alert.setBackgroundResource(R.drawable.transparent);
                tv_log.setBackgroundResource(R.drawable.date_line);
                type = 0;
                getRemoteInfo("getDeviceOptInfo");
                break;
        }
    }

    /**
     * Created in onCreate on the main thread, so handleMessage runs on the UI thread and may touch
     * views. 200 rebuilds the list; 500 shows the no-network dialog unless the activity is
     * finishing.
     */
    private void initHandler() {
        mHandler = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        initData();
                        break;
                    case 500:
                        if (!isFinishing()) {
                            new NoNet(DeviceOptInfo.this).showNoNetDialog();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Static so the static sendResult, called from the worker thread, can reach the live
     * instance's handler.
     */
    public static Handler mHandler;
    private Handler ownHandler;

    /**
     * Reads mHandler once into a local, so a null set by onDestroy between the check and the send
     * cannot cause a NullPointerException; with no handler the result is silently dropped.
     */
    private static void sendResult(int what) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    // type操作类型,0指操作记录,1指警报记录
    private void getRemoteInfo(final String methodName) {
        // Asks for at most 99 records from start time "0"; type goes out as "1" for alerts or "0"
        // for logs, and the user id comes from shared preferences.
        final SetOpt set = new SetOpt();
        set.setDeviceID(deviceId);
        set.setClientType("1");
        set.setLimit("99");
        set.setStarttime("0");
        set.setType(type + "");
        set.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        // When a dialog is already up, no new dialog or timer is started, but the request below is
        // still sent.
        if (isShowingDialog) {
            LogUtils.e("对话框正在显示...");
        } else {
            // The dialog is built once and reused for later requests.
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
                dialog.setMessage("正在加载...");
                dialog.setIndeterminate(false);// 设置进度条是否为不明确
                dialog.setCancelable(false);// 设置进度条是否可以按退回后取消
            }
            // A failure to show the dialog is only logged; the request still runs, and
            // isShowingDialog stays false so no timer starts.
            try {
                dialog.show();
                isShowingDialog = true;
                timeOut();// 超时方法
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The network call runs off the UI thread; every outcome returns to the UI through
        // dialogHandler and sendResult.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Builds a SOAP 1.1 request whose single argument arg0 is the JSON form of the
                // SetOpt, sent to the device endpoint with a null SOAP action.
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE_DEVICE, methodName);
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(set));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT_DEVICE);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        // The dialog is dismissed as soon as a reply arrives, before parsing, so a
                        // later parse failure still leaves it closed.
                        dialogHandler.sendEmptyMessage(0);
                        // Keeps the text after the first '=' and drops the last three characters.
                        // For "resp{return={...}; }", that leaves "{...}". Later '=' characters
                        // are kept.
                        String res = s.split("=", 2)[1];
                        res = res.substring(0, res.length() - 3);
                        LogUtils.i("webservice: " + res);
                        // retCode "0" means success; the data part is turned back into text with
                        // toString and parsed again into the list wrapper for the current type.
                        GetBaseObj bean = gsonUtil.getInstance().json2Bean(res, GetBaseObj.class);
                        if (bean.getRetCode().equals("0")) {
                            if (type == 1) {
                                GetOptAlertList alertList = gsonUtil.getInstance().json2Bean(bean.getData().toString(),
                                        GetOptAlertList.class);
                                DeviceOptInfo.this.alertList = alertList.getAlerts();
                            } else {
                                GetOptLogList logList = gsonUtil.getInstance().json2Bean(bean.getData().toString(),
                                        GetOptLogList.class);
                                DeviceOptInfo.this.logList = logList.getLogs();
                            }
                            sendResult(200);
                        } else {
                            sendResult(500);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    sendResult(500);
                }

            }
        }).start();
    }

    private ProgressDialog dialog;
    private boolean isShowingDialog = false;
    /**
     * Raised by each timeOut call; a timer fires only if its captured number is still the latest.
     */
    private volatile int timeOutSeq;
    /**
     * Built when the activity is created on the main thread. Message 1 is the timeout and adds a
     * toast; every message, including 0 from the worker, then dismisses the dialog.
     */
    private Handler dialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    toast("已超时,请重试");
                    break;
            }
            hideProgressDialog();
        }
    };

    /**
     * Safe to call twice: the second call finds isShowingDialog false and only logs. The flag is
     * cleared only if dismiss succeeds.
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

    // 超时方法
    private void timeOut() {
        // Example: request A starts timer 1 and is answered at 5 s; request B at 10 s starts timer
        // 2; at 20 s timer 1 sees 1 != 2 and stays silent even though B's dialog is showing.
        final int seq = ++timeOutSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt only shortens the wait; the check below still runs.
                    Thread.sleep(20000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // After 20000 ms, this fires only if a dialog is still showing for the latest timer.
                if (isShowingDialog && dialog != null && seq == timeOutSeq) {
                    dialogHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }
}
