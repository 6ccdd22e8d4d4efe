/*
 * Lets the user pick a hospital for the stored province and city, using the same flow as the city
 * picker. A worker thread sends a getHospitalService SOAP request, strips the reply down to its
 * JSON, and tells mHandler 200 to show the names or 500 to toast that none were found. A loading
 * dialog shown before the request is hidden through dialogHandler when the reply comes, on
 * failure, or after a 20-second timeout. A tapped row is stored under the main or backup hospital
 * key, chosen by the isBackup extra, and the activity closes.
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
import com.dh.star.Entity.GetHospitalData;
import com.dh.star.Entity.GetHosptial;
import com.dh.star.Entity.SetHospital;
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
 * @Description: 选择医院的界面
 * @File: GetHospital.java
 */

public class GetHospital extends BaseActivity implements AdapterView.OnItemClickListener {
    /**医院名称的列表*/
    private String[] province;

    @AbIocView(id = R.id.lv_province)
    private ListView lv_province;//列表

    private List<GetHospitalData> list;//数据
    private AdapterRoom adapter;//适配器
    private Handler mHandler;//为子过程服务
    private ProgressDialog dialog;
    private boolean isShowingDialog = false;
    /**
     * Set from the isBackup extra; decides whether a choice goes to the backup hospital key or the
     * main one.
     */
    private boolean isBackup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_province);
        //接收传入的变量，是否为空值
        if (getIntent().getExtras() != null) {
            isBackup = getIntent().getExtras().getBoolean("isBackup", false);
        }
        findV();//获取子view，写单击事件
        SetHospital s = new SetHospital();
        //获取省和市
        s.setProvinceId(AbSharedUtil.getString(this, getString(R.string.provinceId)));
        s.setCityId(AbSharedUtil.getString(this, getString(R.string.cityId)));

        //处理子线程返回的数据
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200) {
                    adapter = new AdapterRoom(GetHospital.this, province);
                    lv_province.setAdapter(adapter);
                    lv_province.setOnItemClickListener(GetHospital.this);
                } else if (msg.what == 500) {
                    toast(getString(R.string.no_hospital));
                }
            }
        };
        getRemoteInfo("getHospitalService", s);
    }

    /**
     * 获取子view，写单击事件
     */
    private void findV() {
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = ((TextView) title.findViewById(R.id.title_name));
        TextView title_right = ((TextView) title.findViewById(R.id.title_right));
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_center_name.setText(R.string.select);
        title_right.setVisibility(View.GONE);
    }

    /**
     * 列表的单击事件响应
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //如果是备用的选择方式，就保存备用的变量
        if (isBackup) {
            // Only the hospital name is saved; no hospital id is stored here.
            AbSharedUtil.putString(this, getString(R.string.hospital_back), list.get(position).getHospital());
        } else {//就保存正常的变量
            AbSharedUtil.putString(this, getString(R.string.hospital), list.get(position).getHospital());
        }
        //完毕以后结束掉
        GetHospital.this.finish();
    }

    /**
     * 返回的json数据的处理
     *
     * @param methodName WebService方法名
     * @param obj        需要传递的参数
     */

    private void getRemoteInfo(final String methodName, final Object obj) {
        // While a dialog is already up, neither a new dialog nor a second timer is started, but
        // the request thread below still starts.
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
            // If show() throws, isShowingDialog stays false and no timer starts, yet the request
            // still runs.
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
                SoapObject request;
                request = new SoapObject(uurl.NAME_SPACE_TWO, methodName);
                //参数一, 参数名， 参数二, 参数的值-->就是一个json字符串
                if (obj != null) {
                    // The SetHospital object becomes one JSON string sent as the arg0 property.
                    request.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                }

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.dotNet = false;
                envelope.bodyOut = request;//有些服务器需要把request放在bodyOut上
                //setOutputSoapObject()这个比较常用
                envelope.setOutputSoapObject(request);

                HttpTransportSE httpTransportSE;
                // Fixed endpoint for this service, separate from the namespace taken from uurl.
                httpTransportSE = new HttpTransportSE("http://ws.example/xn/webservice/getHospitalService");
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    httpTransportSE.call(null, envelope);

                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String resultStr = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + resultStr);
                        // Hiding the dialog before parsing makes sure it closes even if the reply
                        // can't be parsed.
                        dialogHandler.sendEmptyMessage(0);

                        //截取return=后面的结果
                        String result = resultStr.split("return=")[1];
                        result = result.substring(0, result.length() - 3);
                        LogUtils.i("webservice: " + result);
                        GetHosptial getProvinceObj = gsonUtil.getInstance().json2Bean(result, GetHosptial.class);
                        // Only retCode "0" fills list and the names array. The names are written
                        // on this thread before message 200 is posted, and the main thread reads
                        // them only after that message.
                        if (getProvinceObj.getRetCode().equals("0")) {
                            list = getProvinceObj.getData();
                            province = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                province[i] = list.get(i).getHospital();
                            }
                            mHandler.sendEmptyMessage(200);
                        } else {
                            mHandler.sendEmptyMessage(500);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, from the network call, the split or Gson, hides the dialog
                    // and reports 500.
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    private void hideProgressDialog() {
        // Dismissing is gated by the flag, so a hide message that arrives after the dialog was
        // closed only logs.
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
     * 对话框处理
     */
    private Handler dialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 is the timeout and adds a toast; message 0 from the reply path falls
                // straight through to hiding the dialog.
                case 1:
                    toast("已超时,请重试");
            }
            hideProgressDialog();
        }
    };

    /**
     * 20秒后对话框仍在显示则提示超时
     */
    private void timeOut() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Sleeping on a separate thread keeps the UI responsive. After 20 seconds the
                    // timeout message is sent only if the dialog still shows.
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isShowingDialog && dialog != null) {
                    dialogHandler.sendEmptyMessage(1);
                }
            }

            ;
        }).start();
    }
}
