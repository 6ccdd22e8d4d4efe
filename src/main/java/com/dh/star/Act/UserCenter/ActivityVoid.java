/*
 * Activation menu: the up button, and any other view routed to onClick, opens ActvitiyAct with
 * isPsw true, while the down button opens it with isPsw false. The down path proceeds only when a
 * "service_bind" value is saved. A third button opens DaiJiHuo and is shown only while a support
 * nickname is saved, which onResume checks each time the screen returns. getSupportInfo fetches
 * the user's support record over SOAP on a worker thread, stores its supportID as "service_bind",
 * and reports results through mHandler2. It uses the same reused progress dialog and 20-second
 * timer pattern as other screens.
 */
package com.dh.star.Act.UserCenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ActivityVoid extends BaseActivity implements View.OnClickListener {
    @AbIocView(id = R.id.btn_up)
    private Button btn_up;
    @AbIocView(id = R.id.btn_down)
    private Button btn_down;
    /**
     * Not injected, so it is looked up in onCreate; onResume depends on that lookup having already
     * run.
     */
    private Button btn_daijihuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findV and initWidget look up or use views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_void);
        findV();
        initWidget();

        // 待激活
        btn_daijihuo = (Button) findViewById(R.id.btn_daijihuo);
        btn_daijihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityVoid.this, DaiJiHuo.class);
                startActivity(intent);
            }
        });
    }

    private void initWidget() {
        btn_down.setOnClickListener(this);
        btn_up.setOnClickListener(this);
    }

    /**
     * Sets up the shared title bar: the back arrow closes the screen, and the right item is
     * hidden.
     */
    private void findV() {
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        title_center_name.setText("激活");
        title_right.setVisibility(View.GONE);
        title_right.setOnClickListener(this);
    }

    /**
     * The Intent is built before the switch so both branches only differ in the isPsw extra.
     * finish() after startActivity removes this screen from the back stack; the early return on a
     * missing binding keeps the user here.
     */
    @Override
    public void onClick(View v) {
        // 服务激活码
        Intent i = new Intent(ActivityVoid.this, ActvitiyAct.class);
        switch (v.getId()) {
            case R.id.btn_down:
                // "service_bind" is the key getSupportInfo writes the supportID under.
                if (AbStrUtil.isEmpty(AbSharedUtil.getString(ActivityVoid.this, "service_bind"))) {
                    toast("未绑定服务专员，请重新绑定。");
                    return;
                }
                i.putExtra("isPsw", false);
                break;
            default:
                i.putExtra("isPsw", true);
                break;
        }
        startActivity(i);
        finish();
    }

    /**
     * Rechecked on every resume so a nickname saved on another screen shows the button on return.
     * INVISIBLE keeps the button's space in the layout.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(ActivityVoid.this, getString(R.string.supportid_nickname)))) {
            btn_daijihuo.setVisibility(View.VISIBLE);
        } else
            btn_daijihuo.setVisibility(View.INVISIBLE);
    }

    // 获取用户绑定人员信息
    private void getSupportInfo(final String methodName, final Object obj) {
        // As in the device screen, an already-showing dialog gets no second dialog or timer, but
        // the request is still sent.
        if (isShowingDialog) {
            LogUtils.e("对话框正在显示...");
        } else {
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
                dialog.setMessage("正在加载...");
                dialog.setIndeterminate(false);// 设置进度条是否为不明确
                dialog.setCancelable(false);// 设置进度条是否可以按退回后取消
            }
            try {
                dialog.show();
                isShowingDialog = true;
                timeOut();// 超时方法
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                // With a null obj the request carries no arguments.
                if (obj != null)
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
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        dialogHandler.sendEmptyMessage(0);
                        // Keeps the text after the first "return=" and drops the last three
                        // characters; for "resp{return={...}; }" that leaves "{...}". If "return="
                        // is absent, the index throws and the catch reports 500.
                        String res = s.split("return=")[1];
                        res = res.substring(0, res.length() - 3);
                        LogUtils.i("webservice: " + res);

                        final GetNickName bean = gsonUtil.getInstance().json2Bean(res, GetNickName.class);

                        // 空值判断
                        if (AbStrUtil.isEmpty(bean.getData().getNickname())) {
                            mHandler2.sendEmptyMessage(10);
                        } else {
                            Message msg = mHandler2.obtainMessage();
                            msg.obj = bean;
                            msg.what = 20;
                            mHandler2.sendMessage(msg);
                        }

                        // Written from the worker thread straight into shared preferences; this is
                        // the value the down button checks.
                        if (AbStrUtil.isEmpty(bean.getData().getSupportID())) {
                            mHandler2.sendEmptyMessage(30);
                        } else {
                            Log.i("service_bind supportid为", bean.getData().getSupportID());
                            // 服务专员ID
                            AbSharedUtil.putString(ActivityVoid.this, "service_bind", bean.getData().getSupportID());
                        }

                        // A 10100 or 10101 code also fails the "0" check below, so mHandler2
                        // receives the specific code and then 500.
                        if (bean.getRetCode().equals("10100")) {
                            // 用户ID不存在
                            mHandler2.sendEmptyMessage(10100);
                        }
                        if (bean.getRetCode().equals("10101")) {
                            // 服务专员ID不存在
                            mHandler2.sendEmptyMessage(10101);
                        }

                        if (bean.getRetCode().equals("0")) {
                            mHandler2.sendEmptyMessage(200);
                            Log.i("拿到了数据", "1");
                        } else {
                            Log.i("没拿到了数据", "2");
                            mHandler2.sendEmptyMessage(500);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler2.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    private ProgressDialog dialog;
    private boolean isShowingDialog = false;
    /**
     * Message 1 is the timeout toast; any message then closes the dialog.
     */
    private Handler dialogHandler = new Handler() {
        @Override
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
     * Only 10100 and 10101 reach the user as toasts; 200, 20 and 30 are at most logged, and 10 and
     * 500 match no branch.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 成功
            if (msg.what == 200) {
            }
            // 昵称nickname
            if (msg.what == 20) {
                Log.i("nickName1为", ((GetNickName) msg.obj).getData().getNickname());
            }
            // supportid为空
            if (msg.what == 30) {
                Log.i("supporti为空", "");
            }
            // 查询不到用户
            if (msg.what == 10100) {
                toast("用户ID不存在");
            } else if (msg.what == 10101) {
                // 查询不到服务专员
                toast("服务专员ID不存在");
            }
        }
    };

    /**
     * OK opens UserCenter and closes this screen; Cancel only closes the dialog.
     */
    protected void showUpdataDialog(String st) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("提示");
        builer.setMessage(st);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ActivityVoid.this, UserCenter.class);
                startActivity(intent);
                finish();
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    /**
     * A repeated call only logs; the flag is cleared only after a successful dismiss.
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
        // Has no sequence check, so any pending timer fires whenever a dialog is showing,
        // whichever request started it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(20000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isShowingDialog && dialog != null) {
                    dialogHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }
}
