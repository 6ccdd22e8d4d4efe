/*
 * Shows a support person's details passed in as the "obj" intent extra, lets the user call the
 * listed numbers, and binds or unbinds the current user to that person through a SOAP call.
 * onCreate reads the extra and initView fills the views; if the "service_bind" preference is
 * non-blank, it jumps straight to ServicePerson and finishes. Bind and unbind both go through
 * getRemoteInfo, which shows a spinner, starts a 20-second timeout and posts the outcome to
 * dialogHandler (closes the spinner) and then to mHandler (acts on the return code). The isBind
 * flag is set just before each request and tells mHandler which success path to take.
 */
package com.dh.star.Act.UserCenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.Entity.Addition;
import com.dh.star.Entity.GetBaseObj;
import com.dh.star.Entity.GetServiceSupport;
import com.dh.star.Entity.SetServiceBind;
import com.dh.star.NewService.ServicePerson;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.AndroidUtil;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 绑定服务专员
 */
public class ServiceBind extends BaseActivity implements View.OnClickListener {
    /**
     * Views are bound by AbIocView from the layout ids; ll_bind and ll_unbind are toggled so that
     * only one of them is visible, depending on whether a binding is stored.
     */
    @AbIocView(id = R.id.ll_bind)
    private LinearLayout ll_bind;
    @AbIocView(id = R.id.ll_unbind)
    private LinearLayout ll_unbind;

    @AbIocView(id = R.id.tv_id)
    private TextView tv_id;
    @AbIocView(id = R.id.tv_name)
    private TextView tv_name;
    @AbIocView(id = R.id.tv_company)
    private TextView tv_company;
    @AbIocView(id = R.id.tv_tel)
    private TextView tv_tel;
    @AbIocView(id = R.id.tv_vision)
    private TextView tv_vision;

    /**
     * Up to two extra contact rows are filled from obj.getAddition(); their layouts also act as
     * call buttons in onClick.
     */
    @AbIocView(id = R.id.ll_line1)
    LinearLayout ll_line1;
    @AbIocView(id = R.id.tv_line1_name)
    TextView tv_line1_name;
    @AbIocView(id = R.id.tv_line1_mobile)
    TextView tv_line1_mobile;
    @AbIocView(id = R.id.iv_line1_call)
    ImageView iv_line1_call;
    @AbIocView(id = R.id.ll_line2)
    LinearLayout ll_line2;
    @AbIocView(id = R.id.tv_line2_name)
    TextView tv_line2_name;
    @AbIocView(id = R.id.tv_line2_mobile)
    TextView tv_line2_mobile;
    @AbIocView(id = R.id.iv_line2_call)
    ImageView iv_line2_call;

    @AbIocView(id = R.id.iv_tel)
    private ImageView iv_tel;
    @AbIocView(id = R.id.iv_vision)
    private ImageView iv_vision;

    @AbIocView(id = R.id.btn_back)
    private Button btn_back;
    @AbIocView(id = R.id.btn_bind)
    private Button btn_bind;
    @AbIocView(id = R.id.btn_confirm)
    private Button btn_confirm;

    /**
     * The support person read from the "obj" intent extra in onCreate before initView runs; almost
     * every method here dereferences it, so the activity needs that extra.
     */
    private GetServiceSupport obj;

    /**
     * Numbers dialed by the two extra rows; they stay null when the matching row is not filled,
     * and onClick then does nothing for that row.
     */
    private String call1, call2;
    /**
     * Label shown before tv_tel, looked up directly in onCreate rather than through AbIocView.
     */
    private TextView tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_bind);
        initTitleIcon("服务专员", 1, 0, "", "");
        // obj must be assigned before initView, which reads it immediately.
        obj = (GetServiceSupport) getIntent().getSerializableExtra("obj");
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The support id is saved under "supportid" every time the screen opens.
        AbSharedUtil.putString(this, "supportid", obj.getSupportID());
        tv_id.setText(obj.getSupportID());
        tv_name.setText(obj.getName());
        tv_company.setText(obj.getCompany());
        tv_tel.setText(obj.getMobile());
        // A mobile value exactly 11 characters long gets the phone label; any other length gets
        // the staff-number label.
        if (obj.getMobile().length() == 11) {
            tv_phone.setText("联系电话:");
        } else {
            tv_phone.setText("工     号:");
        }
        tv_vision.setText(obj.getSupervision());

        // Rows are filled only for lists of exactly one or two entries; an empty list, or one with
        // three or more entries, leaves both rows as the layout defines them and leaves call1 and
        // call2 null.
        if (obj.getAddition() != null) {
            List<Addition> list = obj.getAddition();

            if (list.size() == 1) {
                ll_line1.setVisibility(View.VISIBLE);
                Addition a = list.get(0);
                // appendSpace puts a space after each character, so a two-character name "AB"
                // becomes "A B ", and the label reads "A B :".
                tv_line1_name.setText(appendSpace(a.getName()) + ":");
                tv_line1_mobile.setText(a.getMobile());
                call1 = a.getMobile();
            }
            if (list.size() == 2) {
                ll_line1.setVisibility(View.VISIBLE);
                ll_line2.setVisibility(View.VISIBLE);
                Addition a = list.get(0);
                tv_line1_name.setText(appendSpace(a.getName()) + ":");
                tv_line1_mobile.setText(a.getMobile());
                Addition a2 = list.get(1);
                tv_line2_name.setText(appendSpace(a2.getName()) + ":");
                tv_line2_mobile.setText(a2.getMobile());
                call1 = a.getMobile();
                call2 = a2.getMobile();
            }
        }

        // A non-blank stored "service_bind" means a binding already exists; the screen hands over
        // to ServicePerson and closes, so the bind panel is seen only when unbound.
        if (!StringUtil.isBlank(AbSharedUtil.getString(this, "service_bind"))) {
            ll_bind.setVisibility(View.VISIBLE);
            ll_unbind.setVisibility(View.GONE);

            Intent intent2 = new Intent(this, ServicePerson.class);
            startActivity(intent2);
            finish();
        } else {
            ll_bind.setVisibility(View.GONE);
            ll_unbind.setVisibility(View.VISIBLE);
        }

        // Every clickable view routes to onClick, which dispatches on the view id.
        btn_back.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        iv_tel.setOnClickListener(this);
        iv_vision.setOnClickListener(this);
        tv_tel.setOnClickListener(this);
        tv_vision.setOnClickListener(this);

        ll_line1.setOnClickListener(this);
        ll_line2.setOnClickListener(this);
    }


    /**
     * True when the pending request binds and false when it unbinds; mHandler's success branch
     * reads it to choose the follow-up.
     */
    private boolean isBind = false;

    @Override
    public void onClick(View v) {
        // The request body is rebuilt on every click, so it carries the current stored uid and
        // this support id. Client type is always "1".
        set = new SetServiceBind();
        set.setUserID(AbSharedUtil.getString(ServiceBind.this, getString(R.string.uid)));
        set.setClientType("1");
        set.setSupportID(obj.getSupportID());
        switch (v.getId()) {
            // Unbinding asks for confirmation first; the request is sent from the positive button
            // in showUnbindDialog.
            case R.id.btn_confirm:
                showUnbindDialog();
                break;
            case R.id.tv_tel:
                // tv_tel and tv_vision dial the mobile and supervision values of obj as given.
                AndroidUtil.sendPhone(this, obj.getMobile());
                break;
            case R.id.tv_vision:
                AndroidUtil.sendPhone(this, obj.getSupervision());
                break;
            case R.id.ll_line1:
                if (call1 != null) {
                    AndroidUtil.sendPhone(this, call1);
                }
                break;
            case R.id.ll_line2:
                if (call2 != null) {
                    AndroidUtil.sendPhone(this, call2);
                }
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_bind:
                // Set before the request, because mHandler reads it when the reply arrives.
                isBind = true;
                getRemoteInfo("bindSupport", set);
                break;
        }
    }

    /**
     * Request body shared by onClick, showUnbindDialog and mHandler; mHandler sets its bind flag
     * and posts it on EventBus.
     */
    private SetServiceBind set;

    /**
     * Sends obj as JSON to the SOAP operation methodName on a background thread and reports
     * through the two handlers. The spinner is created once and reused. If it is already showing,
     * only an error is logged, but the request thread below still starts. On a reply,
     * dialogHandler gets message 0, then mHandler gets 200 when retCode is "0" or 500 otherwise;
     * an exception sends 0 and then 500. Both handlers were created on the main thread, so they
     * handle these messages there in the order sent.
     */
    public void getRemoteInfo(final String methodName, final Object obj) {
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
                // Each successful show starts a new 20-second timer; only the newest timer can
                // report a timeout.
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                // The whole request object is serialized to JSON and sent as the single argument
                // "arg0".
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);

                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                        return;
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        dialogHandler.sendEmptyMessage(0);
                        // The payload is cut from the body's text form: everything after the first
                        // "return=", minus its last three characters, is parsed as GetBaseObj. A
                        // body without "return=" throws here and falls into the catch, which
                        // reports failure (500).
                        String result = s.split("return=")[1];
                        result = result.substring(0, result.length() - 3);
                        LogUtils.i("webservice: " + result);
                        get = gsonUtil.getInstance().json2Bean(result, GetBaseObj.class);
                        // Only retCode "0" counts as success; the parsed reply stays in get so
                        // that the 500 branch can show retMsg.
                        if (get.getRetCode().equals("0")) {
                            mHandler.sendEmptyMessage(200);
                        } else {
                            mHandler.sendEmptyMessage(500);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    /**
     * 关闭对话框并重置
     */
    private void hideProgressDialog() {
        // Dismisses only while the flag says the spinner is up, so a second hide request just
        // logs.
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
     * 处理线程返回数据
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On unbind: clears the stored binding, resets the application's goods count to 0,
                // posts set with bind false and closes. On bind: shows the bound panel, stores the
                // support id as "service_bind", posts set with bind true, opens ServicePerson and
                // closes.
                case 200:
                    if (!isBind) {
                        AbSharedUtil.putString(ServiceBind.this, "service_bind", "");
                        application app = (application) getApplicationContext();
                        app.setGoodsNum(0);

                        set.setBind(false);
                        EventBus.getDefault().post(set);
                        toast("解绑成功");
                        finish();
                    } else {
                        ll_bind.setVisibility(View.VISIBLE);
                        ll_unbind.setVisibility(View.GONE);
                        AbSharedUtil.putString(ServiceBind.this, "service_bind", obj.getSupportID());

                        set.setBind(true);
                        EventBus.getDefault().post(set);
                        toast("绑定成功");
                        Intent intent2 = new Intent(ServiceBind.this, ServicePerson.class);
                        startActivity(intent2);
                        finish();
                    }
                    break;
                // On failure or exception: shows the server message if a reply was parsed, clears
                // the stored binding and closes the screen.
                case 500:
                    if (get != null) {
                        toast(get.getRetMsg());
                    }
                    toast("同步数据中...");
                    AbSharedUtil.putString(ServiceBind.this, "service_bind", "");
                    finish();
                    break;
            }
        }
    };

    private boolean isShowingDialog = false;
    /**
     * Incremented by each timeOut call; a sleeping timer compares its captured value with this
     * one, so an older timer stays silent once a newer request has started. It is volatile because
     * the timer threads read it.
     */
    private volatile int timeOutSeq;
    private GetBaseObj get;
    private ProgressDialog dialog;


    /**
     * 处理对话框
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent on every reply before mHandler's message, so it clears "service_bind"
                // first, and a successful bind then writes it again.
                case 0:
                    toast("同步数据中...");
                    AbSharedUtil.putString(ServiceBind.this, "service_bind", "");
                    break;
                // Sent by timeOut when the spinner is still up after 20 seconds.
                case 1:
                    toast("已超时,请重试");
                    break;
            }
            // Every message type closes the spinner.
            hideProgressDialog();
        }
    };

    /**
     * Starts a thread that sleeps 20 s (20 * 1000 ms). It then asks dialogHandler to report a
     * timeout only if it is still the latest timer and the spinner is still showing. An interrupt
     * only ends the sleep early; the check still runs.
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
                if (seq == timeOutSeq && isShowingDialog && dialog != null) {
                    dialogHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 显示解绑对话框
     */
    private void showUnbindDialog() {
        // The positive button sets isBind to false before sending "unbindSupport", so mHandler
        // runs the unbind branch; the negative button only removes the dialog.
        AbDialogUtil.showAlertDialog(ServiceBind.this, "解除绑定服务专员", "你将失去享受一对一专员服务并且无法购买专享服务产品，您确定要解除绑定吗？", new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                isBind = false;
                getRemoteInfo("unbindSupport", set);
            }

            @Override
            public void onNegativeClick() {
                AbDialogUtil.removeDialog(ServiceBind.this);
            }
        });
    }

    /**
     * String 加空格
     *
     * @param para String 类型字符
     * @return String 加空格后的结果
     */
    public String appendSpace(String para) {
        // Builds a char array twice the input length, with each character at index 2i and a space
        // at 2i+1. Trace for "AB": the length is 2, so the array has 4 slots; i=0 writes 'A',' '
        // and j becomes 2; i=1 writes 'B',' ' and j becomes 4; the result is "A B ". An empty
        // string gives "" and null throws NullPointerException.
        int length = para.length();
        char[] value = new char[length << 1];
        int i = 0;
        for (int j = 0; i < length; i++) {
            value[j] = para.charAt(i);
            value[(j + 1)] = ' ';
            j = (i + 1) << 1;
        }

        return new String(value);
    }
}
