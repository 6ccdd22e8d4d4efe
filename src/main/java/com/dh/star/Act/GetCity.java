/*
 * Lets the user pick a city from a list fetched from a SOAP web service, saves the choice to
 * shared preferences and closes. onCreate uses the isUser extra to pick which stored province id
 * to send, creates mHandler and then calls getRemoteInfo. That order matters because the worker
 * thread started there reports back through mHandler: 200 means a filled list and 500 means a
 * failure. A second handler, dialogHandler, hides the loading dialog; timeOut posts to it after 20
 * seconds to show a timeout toast if the dialog is still up. The list and the name array are
 * filled on the worker thread and read on the main thread.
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
import com.dh.star.Entity.SetCity;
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
 * 选择城市
 */
public class GetCity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 省内容的list
     */
    private String[] province;
    /**
     * Parsed entries in display order. onItemClick indexes this list by the clicked row, which
     * works because province is built from it in the same order.
     */
    private List<GetProvinceData> list;

    @AbIocView(id = R.id.lv_province)
    private ListView lv_province;  //省列表

    private AdapterRoom adapter;
    /**
     * Chooses between the user's own location keys and the general city keys, both when reading
     * the province id and when saving the choice.
     */
    private boolean isUser = false;
    private Handler mHandler;
    private ProgressDialog dialog;
    /**
     * Tracks whether the dialog is up. The 20-second timer and hideProgressDialog both read it,
     * and getRemoteInfo skips showing a second dialog while it is true.
     */
    private boolean isShowingDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_province);
        // Without extras, isUser stays false and the general province id is used.
        if (getIntent().getExtras() != null) {
            isUser = getIntent().getExtras().getBoolean("isUser", false);
        }
        findV();
        SetCity s = new SetCity();
        if (isUser) {
            s.setProvinceId(AbSharedUtil.getString(this, getString(R.string.user_province_id)));
        } else {
            s.setProvinceId(AbSharedUtil.getString(this, getString(R.string.provinceId)));
        }
        //处理子线程返回的数据
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The click listener is attached only here, after list has been filled, so a row
                // click can never index an unset list.
                if (msg.what == 200) {
                    adapter = new AdapterRoom(GetCity.this, province);
                    lv_province.setAdapter(adapter);
                    lv_province.setOnItemClickListener(GetCity.this);
                } else if (msg.what == 500 && !isFinishing()) {
                    new NoNet(GetCity.this).showNoNetDialog();
                }
            }
        };
        getRemoteInfo("getCityService", s);
    }

    /**
     * 初始化标头
     */
    private void findV() {
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = ((TextView) title.findViewById(R.id.title_name));//标头文字
        TextView title_right = ((TextView) title.findViewById(R.id.title_right));//标头右侧
        View iv_back = title.findViewById(R.id.iv_back);//返回按钮
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_center_name.setText(R.string.select);
        title_right.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //用户：保存用户的信息
        if (isUser) {
            // In user mode only the city name is saved; the id and hospital keys are left as they
            // were.
            AbSharedUtil.putString(this, getString(R.string.user_city), list.get(position).getRergionName());
            //选择城市的话：保存城市并清空医院选择数据
        } else {
            // Changing the general city also clears the hospital, backup hospital and hospital id,
            // so a hospital chosen for the previous city is not kept with the new one.
            AbSharedUtil.putString(this, getString(R.string.city), list.get(position).getRergionName());
            AbSharedUtil.putString(this, getString(R.string.cityId), list.get(position).getId());
            AbSharedUtil.putString(this, getString(R.string.hospitalId), "");
            AbSharedUtil.putString(this, getString(R.string.hospital_back), "");
            AbSharedUtil.putString(this, getString(R.string.hospital), "");
        }
        //关闭
        GetCity.this.finish();
    }

    /**
     * 返回的json数据的处理
     *
     * @param methodName WebService方法名
     * @param obj        需要传递的参数
     */
    private void getRemoteInfo(final String methodName, final Object obj) {
        // If a dialog is already showing, no new one is shown and no extra timeout starts, but the
        // request thread still runs.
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
            // If show() throws, the flag stays false and no timeout starts, but the request still
            // proceeds.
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
                // The method name passed by onCreate goes into the request, and the SetCity object
                // is sent as a single JSON string property named arg0.
                request = new SoapObject(uurl.NAME_SPACE_TWO, methodName);
                //参数一, 参数名， 参数二, 参数的值-->就是一个json字符串
                if (obj != null) {
                    request.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                }

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.dotNet = false;
                envelope.bodyOut = request;//有些服务器需要把request放在bodyOut上
                //setOutputSoapObject()这个比较常用
                envelope.setOutputSoapObject(request);

                HttpTransportSE httpTransportSE;
                // The endpoint address is fixed here, independent of methodName.
                httpTransportSE = new HttpTransportSE("http://ws.example/xn/webservice/getProvinceService");
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    // A null SOAP action is passed. The call blocks this worker thread until the
                    // reply arrives or fails, and any exception goes to the catch below.
                    httpTransportSE.call(null, envelope);

                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String resultStr = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + resultStr);
                        // The dialog is hidden as soon as a reply arrives and before parsing, so a
                        // parse failure still leaves it closed.
                        dialogHandler.sendEmptyMessage(0);

                        //截取return=后面的结果
                        String result = resultStr.split("return=")[1];
                        result = result.substring(0, result.length() - 3);
                        LogUtils.i("webservice: " + result);
                        GetProvinceObj getProvinceObj = gsonUtil.getInstance().json2Bean(result, GetProvinceObj.class);
                        // Only retCode "0" counts as success; any other code sends 500, and list
                        // keeps its previous value.
                        if (getProvinceObj.getRetCode().equals("0")) {
                            list = getProvinceObj.getData();
                            province = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                province[i] = list.get(i).getRergionName();
                            }
                            mHandler.sendEmptyMessage(200);
                        } else {
                            mHandler.sendEmptyMessage(500);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a parse or index error, both hides the dialog and
                    // sends 500, which shows the no-network dialog.
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();

    }

    private void hideProgressDialog() {
        // The dialog is dismissed only when the flag says it is up, so a hide message arriving
        // after it was closed only logs.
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

    /**对话框处理*/
    private Handler dialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 comes from the timer and adds a toast; every message, including 0,
                // then falls through to hiding the dialog.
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
                    // The wait runs on its own thread so the UI is not blocked. After 20000 ms it
                    // sends the timeout message only if the dialog is still recorded as showing.
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isShowingDialog && dialog != null) {
                    dialogHandler.sendEmptyMessage(1);
                }
            };
        }).start();
    }
}
