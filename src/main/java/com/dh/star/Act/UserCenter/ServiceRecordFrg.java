/*
 * Shows one user's service log of one kind in a list, with a detail dialog for each entry. The
 * host sets the kind code with setType before the view is created. onCreateView inflates the
 * layout, creates the main-thread Handler, and then initData starts getRemoteInfo, which runs a
 * SOAP call on a new thread. That thread stores the parsed entries in list and sends 200 or 500 to
 * the Handler, which either builds the adapter or shows a failure toast. Tapping a row opens
 * showDialog for the entry at that position.
 */
package com.dh.star.Act.UserCenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.dh.star.Adapter.AdapterService;
import com.dh.star.DefinedView.MyDialogWrap;
import com.dh.star.Entity.GetServiceRecord;
import com.dh.star.Entity.GetServiceRecordLogs;
import com.dh.star.Entity.SetServiceRecord;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.DateUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ServiceRecordFrg extends Fragment implements AdapterView.OnItemClickListener {

    private View mView;

    /** 显示网络时对话框的标志   false 表示未显示, true 表示正在显示 */
    private boolean isShowingDialog = false;
    /** 对话框 */
    private ProgressDialog dialog;
    /**
     * Written by the request thread and read on the main thread only after message 200 arrives.
     * Until then no adapter is set, so no row can be tapped.
     */
    private List<GetServiceRecordLogs> list;
    private AdapterService adapter;
    private Handler mHandler;
    /**
     * Kind code, such as JJFW, ZXFW, ZJFW, YDFW or any other value. It is sent to the server and
     * chooses the icon and label. It must be set before onCreateView, because initData and every
     * switch read it, and a switch on a null String throws NullPointerException.
     */
    private String type;
    private ListView lv_service;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_service_record, null);
        initView();
        // Created before initData so that it already exists when the request thread sends its
        // result.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The reply can arrive after the fragment has left its activity. In that case
                // there is no context for the adapter or the toast, so the message is dropped.
                if (getActivity() == null) {
                    return;
                }
                switch (msg.what) {
                // For 200, list holds the parsed and tagged entries, and a new adapter is built on
                // each reply.
                case 200:
                    adapter = new AdapterService(getActivity(), list);
                    lv_service.setAdapter(adapter);
                    break;

                case 500:
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
                }
            }
        };
        initData();
        return mView;
    }

    /**
     * 
     *   获取服务记录数据
     * 
     */

    private void initData() {
        SetServiceRecord set = new SetServiceRecord();
        set.setUserID(AbSharedUtil.getString(getActivity(), getString(R.string.uid)));
        set.setMaxlogs("999999");
        // The start time is the current time in whole seconds as a string; for example,
        // 1234567890123 ms gives "1234567890".
        set.setStarttime((int) (System.currentTimeMillis() / 1000) + "");
        set.setType(type);
        getRemoteInfo("getServicelog", set);
    }

    /**
     * 
     *  找控件
     * 
     */

    private void initView() {
        lv_service = (ListView) mView.findViewById(R.id.lv_service);

        lv_service.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every branch, including unknown kinds, opens the same detail dialog. The kind only
        // changes what showDialog puts into it.
        switch (type) {
        case "JJFW":
            showDialog(position);
            break;

        case "ZXFW":
            showDialog(position);
            break;

        case "ZJFW":
            showDialog(position);
            break;

        case "YDFW":
            showDialog(position);
            break;

        default:
            showDialog(position);
            break;
        }
    }

    /**
     *  显示服务记录详情对话框
     */
    protected void showDialog(int position) {
        // Fills a custom dialog from the list entry at position; the cancel icon dismisses it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_dialog_for_servcie, null);
        final TextView jijiu = (TextView) view.findViewById(R.id.jijiu);
        final TextView address = (TextView) view.findViewById(R.id.address); // 地址
        TextView phone = (TextView) view.findViewById(R.id.phone); // 电话
        TextView success = (TextView) view.findViewById(R.id.success); // 操作成功
        TextView date = (TextView) view.findViewById(R.id.date); // 日期
        final ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageView cancel = (ImageView) view.findViewById(R.id.cancel); // 取消
        final MyDialogWrap builder = new MyDialogWrap(getActivity(), 0, 0, view, R.style.dialog);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (builder != null) {
                    builder.dismiss();
                }

            }
        });

        address.setText(list.get(position).getAddress());
        Log.i("服务地址", String.valueOf(list.get(position).getAddress()));
        phone.setText(list.get(position).getMobile());
        date.setText(DateUtil.dateToStringS(list.get(position).getTimestamp())); // 转换转为String类型的时间
        // A resultinfo of "success" or "faile" becomes a fixed message; any other value is shown
        // as it is.
        if ("success".equals(list.get(position).getResultinfo())) {
            success.setText("操作成功 !");
        } else if ("faile".equals(list.get(position).getResultinfo())) {
            success.setText("操作失败 !");
        } else {
            success.setText(list.get(position).getResultinfo());
        }

        // Maps the kind code to 0–3 for the icon and label. An unknown code keeps -1, so the
        // layout's own image and text stay. This numbering differs from the imgType values 1–4 set
        // in getRemoteInfo.
        int typeId = -1;
        switch (type) {
        case "JJFW":
            typeId = 0;
            break;

        case "ZXFW":
            typeId = 1;
            break;

        case "ZJFW":
            typeId = 2;
            break;

        case "YDFW":
            typeId = 3;
            break;

        default:
            break;
        }

        switch (typeId) {
        case 0:
            img.setImageResource(R.drawable.jijiu2_guonei);
            jijiu.setText("急救");
            break;
        case 1:
            img.setImageResource(R.drawable.zixun2_sirenyisheng);
            jijiu.setText("咨询");
            break;
        case 2:
            img.setImageResource(R.drawable.zhongji2_zhongji);
            jijiu.setText("重疾");
            break;

        case 3:
            img.setImageResource(R.drawable.daoyi2_peizhen);
            jijiu.setText("导医");
            break;

        default:
            break;
        }

        builder.show();
    }

    /**
     * 联网获取信息
     * 
     * @param methodName 方法名
     * @param obj 参数
     */
    public void getRemoteInfo(final String methodName, final Object obj) {
        // All network work runs off the main thread. Results reach the UI only through mHandler
        // messages; this thread writes nothing but list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                // 设置需要调用WebService接口需要传入的参数   第一参数表示参数名，第二个表示参数值
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));

                // 生成调用WebService方法的SOAP请求信息，并指定SOAP的版本
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                // Plain SOAP 1.1 request with a single argument, arg0, that carries obj serialized
                // to JSON, sent to uurl.END_POINT.
                envelope.dotNet = false;

                // 设置请求的参数
                envelope.bodyOut = rpc;

                // 设置输出soap对象
                envelope.setOutputSoapObject(rpc);

                // 生成http请求对象
                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);


                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    // 调用请求
                    transport.call(null, envelope);
                    // 获取服务器响应信息
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");

                    } else {

                        // The JSON is wrapped in the body's text. Taking what follows "return="
                        // and cutting the last 3 characters yields it; for example,
                        // "r{return={"retCode":"0"}; }" gives "{"retCode":"0"}".
                        result = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + result);
                        result = result.split("return=")[1];
                        result = result.substring(0, result.length() - 3);
                        LogUtils.i("webservice: " + result);

                        GetServiceRecord temp = gsonUtil.getInstance().json2Bean(result,
                                GetServiceRecord.class);

                        // A retCode of "0" means success. Any other code, or any exception from
                        // the call, the parsing or a missing field, ends in message 500.
                        if (temp.getRetCode().equals("0")) {

                            list = temp.getLogs();
                            // Tags every entry with an image type taken from the kind: 1 for JJFW
                            // and unknown kinds, 2 for ZXFW, 3 for ZJFW and 4 for YDFW.
                            for (int i = 0; i < list.size(); i++) {
                                switch (ServiceRecordFrg.this.type) {
                                case "ZXFW":
                                    list.get(i).setImgType(2);
                                    break;

                                case "ZJFW":
                                    list.get(i).setImgType(3);
                                    break;

                                case "YDFW":
                                    list.get(i).setImgType(4);
                                    break;

                                case "JJFW":
                                    list.get(i).setImgType(1);
                                    break;

                                default:
                                    list.get(i).setImgType(1);
                                    break;
                                }
                            }
                            // Sent only after list is filled and tagged, so the Handler always
                            // sees the complete list.
                            mHandler.sendEmptyMessage(200);
                        } else {

                            mHandler.sendEmptyMessage(500);
                        }

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }
}
