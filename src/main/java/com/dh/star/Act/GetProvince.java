/*
 * Loads a province list from a SOAP web service, shows it in a ListView, and saves the tapped
 * province in shared preferences before closing. onCreate reads the isUser extra, builds mHandler
 * and calls getRemoteInfo, which shows a progress dialog, starts a 20-second timeout in timeOut,
 * and does the network call on a worker thread. That thread parses the reply into list and
 * province, then posts 200 or 500 to mHandler, which binds the adapter or shows a no-network
 * dialog. dialogHandler and the isShowingDialog flag, shared by the worker, timeout and UI code,
 * make sure the dialog is hidden once on reply, failure or timeout.
 */
package com.dh.star.Act;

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
import com.dh.star.Adapter.AdapterRoom;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetProvinceData;
import com.dh.star.Entity.GetProvinceObj;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GetProvince extends BaseActivity implements AdapterView.OnItemClickListener {
    @AbIocView(id = R.id.lv_province)
    private ListView lv_province;
    private AdapterRoom adapter;
    /**
     * Display names built from list in the same order, so a ListView position indexes both arrays
     * alike.
     */
    private String[] province;
    private List<GetProvinceData> list;
    /**
     * Taken from the "isUser" extra; onItemClick uses it to choose which set of preference keys
     * gets the chosen province.
     */
    private boolean isUser = false;
    /**获取数据的进度条**/
    private ProgressDialog dialog;
    private Handler mHandler;
    /**
     * 进度条展示状态
     **/
    private boolean isShowingDialog = false;
    /**
     * Any message hides the dialog; what == 1 comes only from timeOut and also shows the timeout
     * toast, while the worker sends 0 on both reply and failure.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_province);
        findV();
        // Started without extras, the activity keeps isUser false and writes the general keys.
        if(getIntent().getExtras()!=null){
            isUser = getIntent().getExtras().getBoolean("isUser", false);
        }
        // Receives results posted from the worker thread. The click listener is attached only on
        // 200, after list has been filled, so onItemClick always has data to index. On 500 the
        // no-network dialog is skipped while the activity is finishing, so no dialog is opened for
        // a closing screen.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200) {
                        adapter = new AdapterRoom(GetProvince.this, province);
                    lv_province.setAdapter(adapter);
                    lv_province.setOnItemClickListener(GetProvince.this);
                } else if (msg.what == 500 && !isFinishing()) {
                    new NoNet(GetProvince.this).showNoNetDialog();//没网
                }
            }
        };
        // A null argument means no "arg0" property is added to the request.
        getRemoteInfo("getProvinceService", null);

    }

    private void findV() {
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) title
                .findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GetProvince.this.finish();
            }
        });

        title_center_name.setText(R.string.select);
        title_right.setVisibility(View.GONE);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The user branch clears only the city, while the other branch also clears city id and the
        // hospital entries, because they belonged to the previous province.
        if(isUser){
            AbSharedUtil.putString(GetProvince.this, getString(R.string.user_province), list.get(position).getRergionName());
            AbSharedUtil.putString(GetProvince.this, getString(R.string.user_province_id), list.get(position).getId());
            AbSharedUtil.putString(GetProvince.this, getString(R.string.user_city), "");
        }else {
            AbSharedUtil.putString(GetProvince.this, getString(R.string.province), list.get(position).getRergionName());
            AbSharedUtil.putString(GetProvince.this, getString(R.string.provinceId), list.get(position).getId());
            AbSharedUtil.putString(GetProvince.this, getString(R.string.city), "");
            AbSharedUtil.putString(GetProvince.this, getString(R.string.cityId), "");
            AbSharedUtil.putString(GetProvince.this, getString(R.string.hospitalId), "");
            AbSharedUtil.putString(GetProvince.this, getString(R.string.hospital_back), "");
            AbSharedUtil.putString(GetProvince.this, getString(R.string.hospital), "");
        }
        finish();

    }


    /**
     * 获取数据
     */
    private void getRemoteInfo(final String methodName, final Object obj) {
        // If a dialog is already up, the request still runs, but no second dialog or timeout timer
        // is started.
        if (isShowingDialog) {
            LogUtils.e("对话框正在显示...");
        } else {
            // Created once, then reused by later calls.
            if (dialog == null) {
                dialog = new ProgressDialog(GetProvince.this);
                // 设置风格为圆形旋转
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // 设置进度信息
                dialog.setMessage("正在加载...");
                dialog.setIndeterminate(false);
                // Not cancelable, so the user cannot close it; only hideProgressDialog removes it.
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
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE_TWO,
                        methodName);
                // The whole argument object is sent as one JSON string in "arg0".
                if (obj != null) {
                    rpc.addProperty("arg0",
                            gsonUtil.getInstance().toJson(obj));
                }
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);

                HttpTransportSE transport = new HttpTransportSE(
                        uurl.END_POINT_TWO);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        // 关闭进度条
                        dialogHandler.sendEmptyMessage(0);
                        // Keeps the text after the first "return=" and drops the last three
                        // characters, e.g. xResponse{return={"retCode":"0"}; } becomes
                        // {"retCode":"0"}. A reply without "return=" makes first[1] throw, which
                        // ends in the catch below.
                        String[] first = s.split("return=");
                        // 取出return=之后的数据
                        s = first[1];
                        // 去掉末尾的3个字符
                        s = s.substring(0, s.length() - 3);
                        LogUtils.i("webservice: " + s);

                        GetProvinceObj get = gsonUtil.
                                getInstance().
                                json2Bean(s, GetProvinceObj.class);

                        // Only retCode "0" counts as success; any other code shows the same
                        // no-network dialog as a failed call.
                        if (get.getRetCode().equals("0")) {
                            list = get.getData();
                            province = new String[list.size()];
                            for (int x = 0; x < list.size(); x++) {
                                province[x] = list.get(x).getRergionName();
                            }
                            // list and province are set before this message is posted, so the
                            // UI-thread handler sees them filled.
                            mHandler.sendEmptyMessage(200);
                        } else {
                            mHandler.sendEmptyMessage(500);
                        }
                    }
                } catch (Exception e) {
                    // Any failure (network, missing "return=", bad JSON) hides the dialog and
                    // reports 500.
                    e.printStackTrace();
                    // 关闭进度条
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    /**
     * 隐藏正在加载框
     */
    private void hideProgressDialog() {
        // Dismisses only while the flag is set, so the reply path and the timeout path may both
        // call this and only the first one closes the dialog.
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
     * 超时监测
     */
    private void timeOut() {
        // Sleeps 20 seconds on its own thread, then posts the timeout message only if the dialog
        // is still showing; if the reply came first, the flag is already false and nothing
        // happens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 在20秒超时
                try {
                    Thread.sleep(20 * 1000);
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
