/*
 * Shows one service's page and decides whether the user may enter it. The caller's intent supplies
 * the service and the user's purchased services, and getData builds a local table keyed by type
 * code that gives each service's picture, name and detail link. initData then either enables entry
 * for ZXWZ and JYFW or lets setService compare the purchases with the current time, and
 * setIntoServiceButton records the result in serviceStatus, which onClick reads. For ZZGH and
 * DZYY, entering calls getRemoteInfo, which runs a SOAP request on a background thread. That
 * request shares the progress dialog and isShowingDialog with timeOut and dialogHandler, and posts
 * its outcomes to main-thread handlers.
 */
package com.dh.star.NewMain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbSharedUtil;
import com.dh.star.Act.Tab01Icon1;
import com.dh.star.Act.Tab01Web;
import com.dh.star.Act.Tab02;
import com.dh.star.Act.Tab04;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.MyDialogWrap;
import com.dh.star.Entity.GetData.AllService;
import com.dh.star.Entity.GetGH;
import com.dh.star.Entity.GetMyServiceResult;
import com.dh.star.Entity.ServiceParticulars;
import com.dh.star.Entity.ymgh;
import com.dh.star.MyUtils.ShowToast;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 新首页服务
 */
public class Service extends BaseActivity implements View.OnClickListener {
    private TextView title_center_name;
    private RelativeLayout rl;
    private ImageView img_into_service_lock;
    private ImageView img_into_service;
    private TextView tv_into_service;
    private TextView hint;
    private ImageView img_part1;
    private Button service_detail;

    /**
     * The service being shown; its type code selects the picture, the detail link and the screen
     * that entering opens.
     */
    private com.dh.star.Entity.Service service;
    /**
     * The user's purchased services from the intent; may be null or empty, which setService treats
     * as not purchased.
     */
    private List<GetMyServiceResult.DataBean.ServicesBean> allMyServices;
    /**
     * Filled by getData; initData and intentDetail look up entries in it by type code, so it must
     * be built before either runs.
     */
    private ArrayList<ServiceParticulars> myServiceImg;

    /**
     * One of these three values is stored in serviceStatus, and onClick opens the service only for
     * BUTTON_ENABLED.
     */
    private final int BUTTON_UNABLE = 2;
    private final int BUTTON_ENABLED = 1;
    private final int BUTTON_HINT = 3;
    /**
     * Set by setService to the last purchased entry matching the type code, and passed on to
     * Rescue or Tab02 when non-null; it stays null for ZXWZ and JYFW because setService is not
     * called for them.
     */
    GetMyServiceResult.DataBean.ServicesBean ServicesBean;
    private int serviceStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        //有两个参数1.service,2.myService
        getIntentData();
        initView();
        initData();
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // Unchecked casts of the serializable extras; an absent "myService" extra leaves
        // allMyServices null.
        service = (com.dh.star.Entity.Service) intent.getSerializableExtra("service");
        allMyServices = (List<GetMyServiceResult.DataBean.ServicesBean>) intent.getSerializableExtra("myService");
    }
    private void initView() {
        View title = findViewById(R.id.include_tilte);
        title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        title_right.setVisibility(View.GONE);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setOnClickListener(this);
        img_into_service_lock = (ImageView) findViewById(R.id.img_into_service_lock);
        img_into_service = (ImageView) findViewById(R.id.img_into_service);
        tv_into_service = (TextView) findViewById(R.id.tv_into_service);
        hint = (TextView) findViewById(R.id.hint);
        img_part1 = (ImageView) findViewById(R.id.img_part1);
        service_detail = (Button) findViewById(R.id.service_detail);
    }

    private void initData() {
        // Starting value only; both branches below overwrite it through setIntoServiceButton.
        serviceStatus = BUTTON_HINT;
        // Must run before the loop, because the loop reads myServiceImg, which getData creates.
        getData();
        // The first entry whose type code matches sets the picture; with no match the layout's own
        // image stays.
        for (ServiceParticulars sp : myServiceImg) {
            if (sp.getYmServerType().equals(service.getYmServerType())) {
                img_part1.setImageResource(sp.getImg1());
                break;
            }
        }
        title_center_name.setText(service.getServiceName());
        // These two codes are enabled without checking purchases; every other code depends on
        // setService.
        if (service.getYmServerType().equals("ZXWZ") || service.getYmServerType().equals("JYFW")) {
            setIntoServiceButton(BUTTON_ENABLED);
        }else{
            setService();
        }
        service_detail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.service_detail:
                intentDetail();
                break;
            case R.id.rl:
                // BUTTON_HINT also leaves rl enabled, but a tap in that state reaches this switch
                // and does nothing.
                switch (serviceStatus){
                    case BUTTON_ENABLED:
                        intentWhichClass();
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    /**
     * Opens the first matching entry's detail page in ServiceDetailWebView and returns. A match
     * with a blank link shows a toast and the scan goes on. A blank type code or no match does
     * nothing.
     */
    private void intentDetail() {
        if (!StringUtil.isBlank(service.getYmServerType())) {
            for (ServiceParticulars s : myServiceImg) {
                if (s.getYmServerType().equals(service.getYmServerType())) {
                    String serviceDetailUrl = s.getServiceDetailUrl();
                    if (!StringUtil.isBlank(serviceDetailUrl)) {
                        Intent web = new Intent(this, ServiceDetailWebView.class);
                        web.putExtra("title", s.getServiceName());
                        web.putExtra("url", serviceDetailUrl);
                        startActivity(web);
                        return;
                    }else{
                        ShowToast.showToast(this, getString(R.string.whitout_service),0 );
                    }
                }
            }
        }
    }

    /**
     * The codes are checked one by one rather than with else-if; they are distinct strings, so at
     * most one branch runs per call.
     */
    private void intentWhichClass() {
        if (!StringUtil.isBlank(service.getYmServerType())) {
            if ("ZXWZ".equals(service.getYmServerType())) {
                //跳转到在线问诊
                AllService as = new AllService(this);
                as.online();
            }
            if ("JYFW".equals(service.getYmServerType())) {
                //跳转到基因服务
                new AllService(this).getgethealthurl(1);
            }
            // ZZGH and DZYY go through the login and start-time checks and the remote call, not
            // straight to another screen.
            if ("ZZGH".equals(service.getYmServerType())) {
                ZJGH();
            }
            if ("DZYY".equals(service.getYmServerType())) {
                DZYY();
            }
            // JJFW and GJJY both open Rescue with the same extra.
            if ("JJFW".equals(service.getYmServerType())) {
                Intent intent = new Intent(this, Rescue.class);
                if (ServicesBean != null) {
                    intent.putExtra("ServicesBean", ServicesBean);
                }
                startActivity(intent);
            }
            if ("GJJY".equals(service.getYmServerType())) {
                Intent intent = new Intent(this, Rescue.class);
                if (ServicesBean != null) {
                    intent.putExtra("ServicesBean", ServicesBean);
                }
                startActivity(intent);
            }
            if ("ZJFW".equals(service.getYmServerType())) {
                //重疾绿通
                Intent intent = new Intent(this, Tab04.class);
                startActivity(intent);
            }
            if ("YDFW".equals(service.getYmServerType())) {
                //陪诊导医
                Intent intent = new Intent(this, Tab01Icon1.class);
                startActivity(intent);
            }
            if ("ZXFW".equals(service.getYmServerType())) {
                //私人医生
                Intent intent = new Intent(this, Tab02.class);
                if (ServicesBean != null) {
                    intent.putExtra("ServicesBean", ServicesBean);
                }
                startActivity(intent);
            }
            if ("JKPG".equals(service.getYmServerType())) {
                new AllService(this).getgethealthurl(0);
            }
        }
    }

    /**
     * Picks the button state from the purchases. Among the matching entries it keeps the largest
     * valid start time, beginning from 0. Example: matches starting at 100 and 200 give 200; if
     * the current time is 150 seconds, 200 > 150 gives BUTTON_UNABLE, and at 250 seconds it gives
     * BUTTON_ENABLED. No match, or a null or empty list, gives BUTTON_HINT.
     */
    public void setService() {
        if (allMyServices != null && allMyServices.size() > 0) {
            boolean isExist = false;
            int minStartDate = 0;
            for (GetMyServiceResult.DataBean.ServicesBean s : allMyServices) {
                if (s.getYmServerType().equals(service.getYmServerType())) {
                    isExist = true;
                    // Overwritten on each match, so the last match in list order is kept, not
                    // necessarily the one with the largest start time.
                    ServicesBean = s;
                    if (minStartDate < s.getValidStarttime()) {
                        minStartDate = s.getValidStarttime();
                    }
                }
            }
            if (isExist) {
                // Current time in whole seconds, converted to an int so it can be compared with
                // the int start times.
                int integer = Integer.valueOf(String.valueOf(System.currentTimeMillis() / 1000));
                if (Integer.valueOf(minStartDate) > integer) {
                    setIntoServiceButton(BUTTON_UNABLE);
                } else {
                    setIntoServiceButton(BUTTON_ENABLED);
                }
            } else {
                setIntoServiceButton(BUTTON_HINT);
            }
        }else{
            setIntoServiceButton(BUTTON_HINT);
        }
    }

    /**
     * 设置按钮的样式
     *
     * @param i 为1时为可以进入，2时为次日生效，3时为未开通服务
     */
    public void setIntoServiceButton(int i) {
        switch (i) {
            case BUTTON_ENABLED://可以进入
                serviceStatus = BUTTON_ENABLED;
                tv_into_service.setText(R.string.into_service);
                img_into_service.setBackgroundResource(R.drawable.yuanju1_guahao_icon);
                img_into_service_lock.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                rl.setEnabled(true);
                break;
            case BUTTON_UNABLE://次日生效
                serviceStatus = BUTTON_UNABLE;
                tv_into_service.setText(R.string.the_next_day_to_take_effect);
                img_into_service.setBackgroundResource(R.drawable.yuanju3_guahao_icon);
                img_into_service_lock.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                // Disabling rl stops taps from reaching onClick while the service is not yet
                // active.
                rl.setEnabled(false);
                break;
            case BUTTON_HINT://不存在
                serviceStatus = BUTTON_HINT;
                tv_into_service.setText(R.string.into_service);
                img_into_service.setBackgroundResource(R.drawable.yuanju2_guahao_icon);
                img_into_service_lock.setVisibility(View.VISIBLE);
                hint.setVisibility(View.VISIBLE);
                hint.setText(getResources().getString(R.string.hint_no_service));
                rl.setEnabled(true);
                break;
        }
    }

    /**
     * Builds myServiceImg from parallel arrays: index i of every array describes the same service,
     * and the loop runs over serviceName.length. Adding or reordering a service therefore needs a
     * matching entry at the same position in every array.
     */
    public void getData() {
        String getYmServerType[] = {"ZXWZ", "JYFW", "ZZGH", "DZYY", "JJFW", "GJJY", "ZJFW", "YDFW", "ZXFW", "JKPG"};
        int img_part1[] = {R.drawable.nr_wz_icon, R.drawable.nr_jy_icon, R.drawable.nr_guahao_icon,
                R.drawable.nr_dz_icon, R.drawable.nr_gjjy_icon, R.drawable.nr_gwjy_icon,
                R.drawable.nr_zj_icon, R.drawable.nr_pz_icon, R.drawable.nr_sr_icon, R.drawable.nr_jk_icon};
        int img_part2[] = {R.drawable.liucheng_guahao_icon, R.drawable.liucheng_guahao_icon,
                R.drawable.liucheng_guahao_icon, R.drawable.liucheng_guahao_icon,
                R.drawable.liucheng_guahao_icon, R.drawable.liucheng_guahao_icon,
                R.drawable.liucheng_guahao_icon, R.drawable.liucheng_guahao_icon,
                R.drawable.liucheng_guahao_icon, R.drawable.liucheng_guahao_icon};
        int img_part3[] = {R.drawable.tedian_guahao_icon, R.drawable.tedian_guahao_icon,
                R.drawable.tedian_guahao_icon, R.drawable.tedian_guahao_icon,
                R.drawable.tedian_guahao_icon, R.drawable.tedian_guahao_icon,
                R.drawable.tedian_guahao_icon, R.drawable.tedian_guahao_icon,
                R.drawable.tedian_guahao_icon, R.drawable.tedian_guahao_icon};
        String serviceName[] = {"在线问诊", "基因服务", "自助挂号", "对症预约", "国内救援", "国际救援",
                "重疾绿通", "陪诊导医", "私人医生", "健康评估"};
        // One introduction page per type code under the uurl.wuliu host, in the same order as
        // getYmServerType.
        String ServiceDetailUrl[] = {"http://" + uurl.wuliu + "/introduce/zxwz.html",
                "http://" + uurl.wuliu + "/introduce/jyfw.html",
                "http://" + uurl.wuliu + "/introduce/zzgh.html",
                "http://" + uurl.wuliu + "/introduce/dzyy.html",
                "http://" + uurl.wuliu + "/introduce/jjjy.html",
                "http://" + uurl.wuliu + "/introduce/gjjy.html",
                "http://" + uurl.wuliu + "/introduce/zjlt.html",
                "http://" + uurl.wuliu + "/introduce/pzdy.html",
                "http://" + uurl.wuliu + "/introduce/zxfw.html",
                "http://" + uurl.wuliu + "/introduce/jkpg.html"};
        myServiceImg = new ArrayList<>();
        for (int i = 0; i < serviceName.length; i++) {
            // This local service shadows the field of the same name; only the table entry is set
            // here.
            ServiceParticulars service = new ServiceParticulars();
            service.setYmServerType(getYmServerType[i]);
            service.setImg1(img_part1[i]);
            service.setImg2(img_part2[i]);
            service.setImg3(img_part3[i]);
            service.setServiceName(serviceName[i]);
            service.setServiceDetailUrl(ServiceDetailUrl[i]);
            myServiceImg.add(service);
        }
    }

    /**
     * 自助挂号
     */
    public void ZJGH() {
        // Entry needs both a non-blank stored uid and the stored "ZZGH" flag set to true;
        // otherwise the login dialog is shown.
        if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.uid))) || !AbSharedUtil.getBoolean(this, "ZZGH", false)) {
            showLoginDialog();
        } else {
            LogUtils.i(AbSharedUtil.getString(this, "ZZGH_time") + "000");
            LogUtils.i(System.currentTimeMillis()+"");
            // The stored start time is in seconds, and appending "000" turns it into milliseconds
            // for comparison with currentTimeMillis. Example: "100" becomes 100000 ms, so the
            // alert appears until 100 seconds after the epoch have passed.
            if (Long.parseLong(AbSharedUtil.getString(this, "ZZGH_time") + "000") > System.currentTimeMillis()) {
                AbDialogUtil.showAlertDialog(this, "该服务次日凌晨生效");
            } else {
                // Set before the request starts, because the background thread reads it to choose
                // the Tab01Web title.
                interfaceType = 1;
                ymgh set1 = new ymgh();
                set1.setUserID(AbSharedUtil.getString(this, getString(R.string.uid)));
                getRemoteInfo("ymghService", set1);
            }
        }
    }

    /**
     * 对症预约
     */
    public void DZYY() {
        // Same checks as ZJGH but with the "DZYY" flag and "DZYY_time" keys, and interfaceType 2
        // selects the other title.
        if (StringUtil.isBlank(AbSharedUtil.getString(this, getString(R.string.uid))) || !AbSharedUtil.getBoolean(this, "DZYY", false)) {
            showLoginDialog();
        } else {
            if (Long.parseLong(AbSharedUtil.getString(this, "DZYY_time") + "000") > System.currentTimeMillis()) {
                AbDialogUtil.showAlertDialog(this, "该服务次日凌晨生效");
            } else {
                interfaceType = 2;
                ymgh set2 = new ymgh();
                set2.setUserID(AbSharedUtil.getString(this, getString(R.string.uid)));
                getRemoteInfo("ymghService", set2);
            }

        }
    }

    // 提示登录对话框
    private void showLoginDialog() {
        // Inflated without a parent and shown inside MyDialogWrap; tapping its tv view dismisses
        // it. It also runs for remote results through mHandler's 503 message, which keeps the
        // dialog on the main thread.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
        final MyDialogWrap builder = new MyDialogWrap(this, 0, 0, v, R.style.dialog);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 通过webservice获取数据
     */
    private ProgressDialog dialog;
    /**
     * Main-thread handler for request outcomes: 200 shows a success toast, 500 a failure toast and
     * 503 the login dialog; other codes do nothing.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200)
                Toast.makeText(Service.this, "成功", Toast.LENGTH_SHORT).show();
            else if (msg.what == 500)
                Toast.makeText(Service.this, "失败", Toast.LENGTH_SHORT).show();
            else if (msg.what == 503) {
                showLoginDialog();
            }
        }
    };

    /**
     * 1 for ZZGH and 2 for DZYY; any other value opens Tab01Web without a title extra.
     */
    private int interfaceType;

    /**
     * The progress dialog and its timeout start only if no dialog is already showing, but the
     * request thread below starts in every case. The request sends obj as JSON in the "arg0"
     * property of a SOAP 1.1 call, with methodName as the operation, to uurl.END_POINT.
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
                // Starts the 20-second watchdog that hides the dialog if no reply arrives first.
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 方法名与服务地址
                String modeName = methodName;
                String endPoint = uurl.END_POINT;
                // 创建请求对象并填入参数
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, modeName);
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                HttpTransportSE transport = new HttpTransportSE(endPoint);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    // Blocks this background thread until the response is parsed into
                    // envelope.bodyIn.
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        // Hides the progress dialog on the main thread as soon as a body arrives,
                        // before it is parsed.
                        dialogHandler.sendEmptyMessage(0);
                        // Pulls the JSON out of the printed SOAP object. Example: for a body
                        // printed as "xResponse{return={...}; }", the split leaves "{...}; }", and
                        // dropping the last three characters leaves "{...}".
                        String result = s.split("return=")[1];
                        result = result.substring(0, result.length() - 3);
                        LogUtils.i("webservice: " + result);
                        GetGH get = gsonUtil.getInstance().json2Bean(result,
                                GetGH.class);
                        // 判断是否成功
                        if (get.getRetCode().equals("0")) {
                            // Return code "0" opens the returned ghUrl in Tab01Web, and this
                            // startActivity call is made from the background thread.
                            Intent i = new Intent(Service.this, Tab01Web.class);
                            i.putExtra("url", get.getGhUrl());
                            switch (interfaceType) {
                                case 1:
                                    i.putExtra("title", "自助挂号");
                                    break;
                                case 2:
                                    i.putExtra("title", "对症预约");
                                    break;
                            }
                            startActivity(i);
                        } else if (get.getRetCode().equals("40102"))
                        {
                            // Codes "40102" and "40302" both lead to the login dialog; any other
                            // code leads to the failure toast.
                            mHandler.sendEmptyMessage(503);
                        } else if (get.getRetCode().equals("40302")) {
                            // 在主线程弹出登录提示
                            mHandler.sendEmptyMessage(503);
                        } else {
                            mHandler.sendEmptyMessage(500);
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the call or in parsing, including a body without "return=",
                    // hides the dialog and shows the failure toast.
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }
            }
        }).start();
    }

    /**
     * 对话框是否正在显示，超时或接口返回后关闭
     */
    private boolean isShowingDialog = false;

    /**
     * Message 1 comes from timeOut and adds a timeout toast; message 0 comes from the request.
     * Either message hides the dialog.
     */
    private Handler dialogHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(Service.this, "已超时,请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
            hideProgressDialog();
        }
    };

    /**
     * 隐藏对话框
     */
    private void hideProgressDialog() {
        // Dismisses only a dialog that is showing, so whichever of the reply or the timeout comes
        // second only logs.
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
     * 超时判断
     */
    private void timeOut() {
        // Waits 20000 ms (20 seconds) on its own thread and then asks dialogHandler to hide the
        // dialog if it is still up. The request thread keeps running, so a late reply still opens
        // its page.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(20000);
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
