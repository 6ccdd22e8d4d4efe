/*
 * Adds a contact to a device in two steps. The user first requests a verification code for a phone
 * number with createIDCode, then submits phone, name, code, address, type and VIP flag with
 * addDeviceContact. getRemoteInfo sends each SOAP call on a new thread and picks the code endpoint
 * or the device endpoint by method name. A progress dialog and a 20-second timer run through
 * dialogHandler. Results arrive on the static mHandler as 200 or 500, and isSendCode tells it
 * whether a 200 confirms a sent code or a finished add, which closes the screen.
 */
package com.dh.star.Act.Device;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetBaseObj;
import com.dh.star.Entity.SetDeviceContactAdd;
import com.dh.star.Entity.SetSendCode;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class DeviceContactAdd extends BaseActivity implements View.OnClickListener {
    @AbIocView(id = R.id.edt_phone)
    private EditText edt_phone;
    @AbIocView(id = R.id.tv_send)
    private TextView tv_send;
    @AbIocView(id = R.id.edt_name)
    private EditText edt_name;
    @AbIocView(id = R.id.edt_address)
    private EditText edt_address;
    @AbIocView(id = R.id.edt_code)
    private EditText edt_code;
    @AbIocView(id = R.id.iv_is_family)
    private ImageView iv_family;
    @AbIocView(id = R.id.iv_is_vip)
    private ImageView iv_vip;

    /**
     * Static, so request threads post to the handler of the most recently created screen.
     */
    public static Handler mHandler;
    private ProgressDialog dialog;//对话框
    /**
     * Set on the request thread just before each call; createIDCode uses uurl.END_POINT and every
     * other method uses uurl.END_POINT_DEVICE.
     */
    private String endPoint;
    private boolean isShowingDialog = false;
    private volatile int timeOutSeq = 0;

    /**
     * 1 means family and 2 means emergency; the value is sent as the contact type string.
     */
    private int isFamily = 1;//是否为家人
    /**
     * 0 means an ordinary contact and 1 means VIP; the value is sent as userflag.
     */
    private int isVip = 0;//是否为VIP联系人
    private String deviceId;
    private boolean isSendCode = false;//是否是下发验证码操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_add);
        initTitleIcon("添加联系人", 1, -0, "", "完成");

        // Without extras deviceId stays null, and a missing key gives "" instead.
        if (getIntent().getExtras() != null) {
            deviceId = getIntent().getExtras().getString("deviceId", "");
        }

        initView();
        initHandler();
    }

    private void initView() {
        add.setOnClickListener(this);
        iv_family.setOnClickListener(this);
        iv_vip.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send://发送验证码
                // Sending a code needs only the phone number; the other fields are not checked
                // here.
                if (StringUtil.isBlank(StringUtil.getEditText(edt_phone))) {
                    toast("请输入手机号");
                    return;
                }

                SetSendCode set = new SetSendCode();
                set.setMobile(StringUtil.getEditText(edt_phone));//电话号码
                set.setPlatform("0");//平台
                // Set before the request starts so that the 200 handler reads it. A 200 or an add
                // request resets it.
                isSendCode = true;
                getRemoteInfo("createIDCode", set);
                break;

            case R.id.iv_is_vip://切换是否是VIP联系人
                // Each tap flips the flag between 0 and 1 and swaps the icon to match.
                if (isVip == 1) {
                    iv_vip.setImageResource(R.mipmap.tf_false);
                    isVip = 0;
                } else {
                    iv_vip.setImageResource(R.mipmap.tf_true);
                    isVip = 1;
                }
                break;

            case R.id.iv_is_family://切换是否是家人
                // Each tap flips between 1 and 2, starting from 1 (family).
                if (isFamily == 1) {
                    iv_family.setImageResource(R.mipmap.tf_false);
                    isFamily = 2;
                } else {
                    iv_family.setImageResource(R.mipmap.tf_true);
                    isFamily = 1;
                }
                break;

            case R.id.app_add_click://添加联系人
                // Fields are checked in the order phone, name, code, address; the first blank one
                // stops the add with a toast.
                if (StringUtil.isBlank(StringUtil.getEditText(edt_phone))) {
                    toast("请输入手机号");
                    return;
                }

                if (StringUtil.isBlank(StringUtil.getEditText(edt_name))) {
                    toast("请输入姓名");
                    return;
                }

                if (StringUtil.isBlank(StringUtil.getEditText(edt_code))) {
                    toast("请输入验证码");
                    return;
                }

                if (StringUtil.isBlank(StringUtil.getEditText(edt_address))) {
                    toast("请输入地址");
                    return;
                }

                SetDeviceContactAdd set1 = new SetDeviceContactAdd();
                set1.setMobile(StringUtil.getEditText(edt_phone));
                set1.setClientType("1");//1:android 2:ios
                set1.setContactname(StringUtil.getEditText(edt_name));
                set1.setDeviceID(deviceId);//设备编号
                set1.setIdCode(StringUtil.getEditText(edt_code));//验证码
                set1.setType(isFamily + "");//1:家人 2：紧急
                set1.setUserflag(isVip + "");//0：普通联系人 1：VIP联系人
                set1.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));//用户id
                // Both user-id properties get the same stored uid value.
                set1.setUserID(AbSharedUtil.getString(this, getString(R.string.uid)));//用户id
                isSendCode = false;
                getRemoteInfo("addDeviceContact", set1);
                break;

            default:
                break;
        }
    }

    private void initHandler() {
        // Built on the main thread in onCreate, so its toasts and finish run there.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // A reply that arrives after the screen was left is dropped.
                if (isFinishing()) {
                    return;
                }
                switch (msg.what) {
                    case 200://成功
                        // The same 200 code serves both requests, so the flag decides the message,
                        // and only a finished add closes the screen.
                        if (isSendCode) {
                            toast("验证码已发送");
                        } else {
                            toast("添加成功");
                            finish();
                        }
                        isSendCode = false;
                        break;

                    // Any non-"0" retCode or exception, for either request, opens the no-network
                    // dialog.
                    case 500://网络故障
                        new NoNet(DeviceContactAdd.this).showNoNetDialog();
                        break;

                    default:
                        break;
                }
            }
        };
    }

    private void getRemoteInfo(final String methodName, final Object obj) {
        // While a dialog is up this only logs, and the request thread still starts, with no new
        // dialog or timer.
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
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                // This screen builds SOAP 1.0 envelopes, and the request object goes as one JSON
                // string in arg0.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER10);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);

                if (methodName.equals("createIDCode")) {
                    endPoint = uurl.END_POINT;//验证码
                } else {
                    endPoint = uurl.END_POINT_DEVICE;
                }

                HttpTransportSE transport = new HttpTransportSE(endPoint);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    transport.call(null, envelope);

                    if (null == envelope) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        // Hides the dialog as soon as any reply body is read, before it is parsed.
                        dialogHandler.sendEmptyMessage(0);

                        // The reply text has the form name{property=value; }, so
                        // r{x={"retCode":"0"}; } yields {"retCode":"0"} after the split at the
                        // first '=' and dropping the last three characters.
                        String string = s.split("=", 2)[1];
                        String WebServiceJson = string.substring(0, string.length() - 3);
                        LogUtils.i("webservice: " + WebServiceJson);

                        // Only retCode is read; "0" means success for both methods.
                        GetBaseObj get = gsonUtil.getInstance().json2Bean(WebServiceJson, GetBaseObj.class);
                        if (get.getRetCode().equals("0")) {
                            mHandler.sendEmptyMessage(200);//成功
                        } else {
                            mHandler.sendEmptyMessage(500);
                        }
                    }
                } catch (Exception e) {
                    // A failed call or parse hides the dialog and reports 500.
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    /**
     * Message 1 comes from the timer and adds a timeout toast; 0 comes from a reply and only hides
     * the dialog.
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
        // A second hide, such as a reply that arrives after the timeout already dismissed the
        // dialog, only logs.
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
     * After 20 * 1000 = 20000 ms, posts 1 if the dialog is still shown and no later timer has
     * started. The request thread keeps
     * running and may still post its result later.
     */
    private void timeOut() {
        // Each call takes a new number, so starting a new timer makes every earlier one void.
        final int seq = ++timeOutSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(20 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Example: timer 1 from a finished request wakes after timer 2 has started, sees 1
                // != 2 and posts nothing.
                if (seq == timeOutSeq && isShowingDialog && dialog != null) {
                    dialogHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }
}
