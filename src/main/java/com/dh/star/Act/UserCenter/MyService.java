/*
 * Shows the signed-in user's service entitlements. On creation it sends one SOAP request built
 * from the stored phone number and user id, parses the JSON in the reply into a list of service
 * records, and colours the label of each known service type that appears in that list. The network
 * call runs on a worker thread. Results return to the UI thread through two Handlers: one closes
 * the progress dialog, the other renders the list or shows a no-network dialog. Tapping a service
 * icon fills a shared detail panel by scanning the same list for that icon's service code. The
 * list, the date fields and the dialog flag are shared by all these paths, and the worker assigns
 * the list before it posts the message that reads it.
 */
package com.dh.star.Act.UserCenter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetMyService;
import com.dh.star.Entity.GetMyServiceDataService;
import com.dh.star.Entity.SetMyService;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.DateUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 我的服务，保障服务
 */
public class MyService extends BaseActivity implements OnClickListener {

    /**
     * Created on the first request and reused afterwards, so later calls only show it again
     * instead of building a new one.
     */
    private ProgressDialog dialog;
    /**
     * Service records from the last parsed reply. The field stays null until a reply has been
     * parsed, and onClick checks for null before reading it.
     */
    private List<GetMyServiceDataService> list;

    @AbIocView(id = R.id.iv_gnjy)
    private ImageView iv_gnjy;
    @AbIocView(id = R.id.iv_gwjy)
    private ImageView iv_gwjy;
    @AbIocView(id = R.id.iv_ywjy)
    private ImageView iv_ywjy;
    @AbIocView(id = R.id.iv_zzgh)
    private ImageView iv_zzgh;
    @AbIocView(id = R.id.iv_dzyu)
    private ImageView iv_dzyu;
    @AbIocView(id = R.id.iv_pzdy)
    private ImageView iv_pzdy;
    @AbIocView(id = R.id.iv_zjzx)
    private ImageView iv_zjzx;
    @AbIocView(id = R.id.iv_jbzx)
    private ImageView iv_jbzx;
    @AbIocView(id = R.id.btn_buy)
    private Button btn_buy;

    @AbIocView(id = R.id.tv_content)
    private TextView tv_content;
    @AbIocView(id = R.id.tv_type)
    private TextView tv_type;
    @AbIocView(id = R.id.tv_start_time)
    private TextView tv_start_time;
    @AbIocView(id = R.id.tv_end_time)
    private TextView tv_end_time;
    @AbIocView(id = R.id.tv_available)
    private TextView tv_available;
    @AbIocView(id = R.id.tv_userd)
    private TextView tv_userd;

    @AbIocView(id = R.id.tv_gnjy)
    private TextView tv_gnjy;
    @AbIocView(id = R.id.tv_zzgh)
    private TextView tv_zzgh;
    @AbIocView(id = R.id.tv_dzyu)
    private TextView tv_dzyu;
    @AbIocView(id = R.id.tv_zjzx)
    private TextView tv_zjzx;
    @AbIocView(id = R.id.tv_pzdy)
    private TextView tv_pzdy;
    @AbIocView(id = R.id.tv_jbzx)
    private TextView tv_jbzx;
    @AbIocView(id = R.id.tv_gwjy)
    private TextView tv_gwjy;
    @AbIocView(id = R.id.tv_ywjy)
    private TextView tv_ywjy;
    @AbIocView(id = R.id.ll_service)
    private LinearLayout ll_service;

    /**
     * Earliest start and latest end found among the records for the selected service code. A start
     * of 0 after a scan means no matching record was found, and the panel then shows the
     * not-purchased texts.
     */
    private int start_time, end_time;
    /**
     * Counts the matching records seen in the current scan. While it is 0, the first match seeds
     * start_time and end_time directly instead of comparing against them.
     */
    private int num;
    /**
     * Service codes that the success handler compares with each record's type. The position of a
     * code chooses which label is coloured, so reordering this array changes which label lights
     * up.
     */
    private String[] strService = {"JJFW", "ZZGH", "DZYY", "ZJFW",
            "YDFW", "JYFW", "ZXFW", "GJJY", "YQDF"};
    /**
     * Runs on the UI thread. Message 200 means the worker has stored a parsed list with return
     * code "0". Message 500 means the call or the parse failed, or the server returned a non-zero
     * code.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Success path. First it highlights every owned service, then it fills the detail
            // panel with the default service.
            if (msg.what == 200) {
                // An empty list skips the highlighting, but the detail section below still runs
                // and ends up showing the not-purchased texts.
                if (list.size() != 0) {
                    // Outer loop over codes, inner loop over records. For example, if one record's
                    // type equals strService[1], then y is 1 and tv_zzgh turns the highlight
                    // colour. Duplicate records only set the same colour again.
                    for (int y = 0; y < strService.length; y++) {
                        for (int x = 0; x < list.size(); x++) {
                            if (list.get(x).getYmServerType()
                                    .equals(strService[y])) {
                                // Each case index is the position of a code in strService. An
                                // index with no case, or a code that never appears in the list,
                                // leaves that label in its layout colour.
                                switch (y) {
                                    case 0:
                                        tv_gnjy.setTextColor(getResources().getColor(
                                                R.color.text_color_23a7f0));
                                        break;
                                    case 1:
                                        tv_zzgh.setTextColor(getResources().getColor(
                                                R.color.text_color_23a7f0));
                                        break;
                                    case 2:
                                        tv_dzyu.setTextColor(getResources().getColor(
                                                R.color.text_color_23a7f0));
                                        break;
                                    case 3:
                                        tv_zjzx.setTextColor(getResources().getColor(
                                                R.color.text_color_23a7f0));
                                        break;
                                    case 4:
                                        tv_pzdy.setTextColor(getResources().getColor(
                                                R.color.text_color_23a7f0));
                                        break;
                                    case 6:
                                        tv_jbzx.setTextColor(getResources().getColor(
                                                R.color.text_color_23a7f0));
                                        break;
                                    case 7:
                                        tv_gwjy.setTextColor(getResources().getColor(
                                                R.color.text_color_23a7f0));
                                        break;
                                    case 8:
                                        tv_ywjy.setTextColor(getResources().getColor(
                                                R.color.text_color_23a7f0));
                                        break;

                                    default:
                                        break;
                                }
                            }

                        }
                    }
                }
                // The panel opens on the "ZXFW" service by default, using the same description
                // text as the iv_jbzx branch of onClick.
                tv_content.setText("服务说明: 24小时专家医生在线，为你提供各种日常健康的咨询服务，甚至可以为你制定专业的检测疗程。");
                // Reset before the scan so that values from an earlier click or reply cannot leak
                // into this result.
                start_time = 0;
                end_time = 0;
                num = 0;
                // Scans every record of type "ZXFW". Usage and used counts are overwritten on each
                // match, so the last matching record wins, while the dates are merged across all
                // matches.
                for (int x = 0; x < list.size(); x++) {

                    if (list.get(x).getYmServerType().equals("ZXFW")) {
                        // A usage of "0" is shown as unlimited ("无限"). Any other value is printed
                        // followed by the unit "次" (times).
                        if (list.get(x).getUsage().equals("0"))
                            tv_available.setText("可使用: 无限");
                        else
                            tv_available.setText("可使用: "
                                    + list.get(x).getUsage() + "次");
                        if (list.get(x).getUsed().equals("0"))
                            tv_userd.setText("已使用: 0次");
                        else
                            tv_userd.setText("已使用: "
                                    + list.get(x).getUsed() + "次");
                        // Dates are parsed as ints, so a non-numeric or out-of-range value throws
                        // NumberFormatException here on the UI thread. Example: starts 200 then
                        // 150 and ends 500 then 400 give start_time 150 and end_time 500.
                        if (num == 0) {
                            start_time = Integer.parseInt(list.get(x)
                                    .getValidStarttime());
                            end_time = Integer.parseInt(list.get(x)
                                    .getValidEndtime());
                        } else {
                            if (start_time > Integer.parseInt(list.get(x)
                                    .getValidStarttime()))
                                start_time = Integer.parseInt(list.get(x)
                                        .getValidStarttime());
                            if (end_time < Integer.parseInt(list.get(x)
                                    .getValidEndtime()))
                                end_time = Integer.parseInt(list.get(x)
                                        .getValidEndtime());
                        }
                        num++;
                    }
                }
                // No match leaves start_time at 0. The not-purchased texts then also replace the
                // usage lines with "无" (none). A matching record whose start is 0 is shown the
                // same way.
                if (start_time == 0) {
                    tv_start_time.setText("服务开始时间: 未购买");
                    tv_end_time.setText("服务截止时间: 未购买");
                    tv_available.setText("可使用: 无");
                    tv_userd.setText("已使用: 无");
                } else {
                    // The ints are turned back into strings for DateUtil.dateToStringS, which
                    // formats them for display.
                    tv_start_time.setText("服务开始时间: "
                            + DateUtil.dateToStringS(start_time + ""));
                    tv_end_time.setText("服务截止时间: "
                            + DateUtil.dateToStringS(end_time + ""));
                }

            } else if (msg.what == 500 && !isFinishing()) {
                // Only shown while the activity is not finishing, because a dialog needs a live
                // window.
                NoNet noNet = new NoNet(MyService.this);
                noNet.showNoNetDialog();
            }
        }
    };
    /**
     * True from a successful dialog.show() until hideProgressDialog dismisses it. getRemoteInfo
     * and the timeout thread both read this flag.
     */
    private boolean isShowingDialog = false;
    /**
     * Closes the progress dialog on the UI thread. Message 1 comes from the 20-second timeout and
     * shows a retry toast first. Message 0 comes from the worker once a reply or an exception
     * arrives.
     */
    private Handler dialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    toast("已超时,请重试");
                    break;

                default:
                    break;
            }
            // Runs for every message, so both a normal reply and a timeout close the dialog. If
            // the dialog is already closed, hideProgressDialog just logs and returns.
            hideProgressDialog();
        }
    };
    private int[] id = {5, 7, 5, -1, 3, 2, 4, 8};

    /**
     * Layout first, so views exist before listeners are attached, and only then the request that
     * will fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        initView();
        initData();
    }

    /**
     * Resets the date state, then requests all service records for the user. The phone and uid are
     * read from shared preferences under keys taken from string resources. getAll is sent as "0".
     */
    private void initData() {
        start_time = 0;
        end_time = 0;
        num = 0;
        SetMyService set = new SetMyService();
        set.setMobileMain(AbSharedUtil.getString(this, getString(R.string.phone)));
        set.setUserID(AbSharedUtil.getString(this, getString(R.string.uid)));
        set.setGetAll("0");
        getRemoteInfo("getymUserServices", set);
    }

    /**
     * Sets up the included title bar: fixed title text, hidden right-hand text, and a visible back
     * icon that closes this activity.
     */
    private void initView() {
        View title = findViewById(R.id.include_tilte);
        ((TextView) title.findViewById(R.id.title_name)).setText("我的保障服务");
        ((TextView) title.findViewById(R.id.title_right)).setVisibility(View.GONE);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Every service icon and the buy button route to this activity's onClick, which dispatches
        // on the view id.
        iv_gnjy.setOnClickListener(this);
        iv_gwjy.setOnClickListener(this);
        iv_ywjy.setOnClickListener(this);
        iv_zzgh.setOnClickListener(this);
        iv_dzyu.setOnClickListener(this);
        iv_pzdy.setOnClickListener(this);
        iv_zjzx.setOnClickListener(this);
        iv_jbzx.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
    }

    /**
     * Shows the spinner unless one is already up, arms the timeout, and then always starts a
     * worker thread. A second call while the dialog is showing still sends its request, but it
     * neither shows another dialog nor arms another timer.
     */
    public void getRemoteInfo(final String methodName, final Object obj) {
        if (isShowingDialog) {
            LogUtils.e("对话框正在显示...");
        } else {
            // Not cancelable, so the user cannot dismiss it. It closes only through
            // hideProgressDialog, after a reply, an error or the timeout.
            if (this.dialog == null) {
                this.dialog = new ProgressDialog(this);
                this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.dialog.setMessage("正在加载...");
                this.dialog.setIndeterminate(false);
                this.dialog.setCancelable(false);
            }
            // show() can throw if the window is no longer valid. The flag and the timer are set
            // only after show() succeeds, so a failure leaves isShowingDialog false.
            try {
                this.dialog.show();
                this.isShowingDialog = true;
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new Thread(new Runnable() {
            public void run() {
                // The operation name is passed in by the caller. The namespace and endpoint come
                // from uurl.
                SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);

                // The request object is serialized to JSON and sent as one string property named
                // arg0.
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));

                // 110 is ksoap2's SOAP 1.1 envelope version. dotNet is false, so the envelope is
                // built in ksoap2's plain, non-.NET style.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                        110);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);

                HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {

                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);

                    // A blocking HTTP call on this worker thread. A null SOAP action is passed,
                    // and network or SOAP faults land in the catch block below.
                    transport.call(null, envelope);

                    if (envelope != null) {
                        // bodyIn is printed as ksoap2 text. The JSON payload is then cut out of
                        // that text instead of being read as a typed property.
                        String temp = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + temp);
                        // Closes the spinner as soon as a reply arrives, before parsing, so a
                        // parse failure further down still leaves the dialog closed.
                        dialogHandler.sendEmptyMessage(0);
                        // Example: "xResponse{return={...}; }" splits into "xResponse{" and
                        // "{...}; }". Index 1 is the JSON plus the closing text. If "return=" is
                        // missing, this index throws and the catch block posts 500.
                        String[] result_temp1 = temp.split("return=");
                        temp = result_temp1[1];
                        // Drops the last three characters, the "; }" that closes the printed
                        // SoapObject, which leaves "{...}" in the example above.
                        temp = temp.substring(0, temp.length() - 3);
                        LogUtils.i("webservice: " + temp);

                        GetMyService fam = gsonUtil.getInstance().json2Bean(
                                temp, GetMyService.class);
                        // The list is assigned before the return code is checked, so even a
                        // failing reply replaces the shown data. A null data object throws here
                        // and goes to the catch block.
                        list = fam.getData().getServices();
                        // Only return code "0" counts as success. Any other code, and any
                        // exception, is reported with the same 500 message.
                        if (fam.getRetCode().equals("0"))
                            mHandler.sendEmptyMessage(200);
                        else
                            mHandler.sendEmptyMessage(500);
                    } else {
                        LogUtils.e("webservice返回为空");
                    }

                } catch (Exception e) {
                    // Any failure in building, calling or parsing ends here. The dialog is closed
                    // and the no-network dialog is requested.
                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    mHandler.sendEmptyMessage(500);
                }

            }
        }).start();
    }

    /**
     * Called only through dialogHandler, so it always runs on the UI thread. The flag is cleared
     * only when dismiss() succeeds.
     */
    private void hideProgressDialog() {
        if (!isShowingDialog || this.dialog == null) {
            LogUtils.e("对话框已关闭...");
            return;
        }
        try {
            this.dialog.dismiss();
            isShowingDialog = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fire-and-forget timer. After 20 seconds it checks the shared flag and sends message 1 only
     * if the dialog is still up, so the user sees the timeout toast only when no reply has
     * arrived.
     */
    private void timeOut() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Runs on the timer thread and reads isShowingDialog and dialog without locking.
                // The dismissal itself happens on the UI thread through dialogHandler.
                if (isShowingDialog && dialog != null)
                    dialogHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    int y = 0;

    /**
     * Does nothing until a reply has set the list. After that, any registered click reveals the
     * detail panel, and a service icon refreshes it for its own code.
     */
    @Override
    public void onClick(View v) {
        if (list != null) {
            ll_service.setVisibility(View.VISIBLE);
            switch (v.getId()) {
                // Pattern shared by every service branch: set the title and description, reset the
                // date state, scan the list for one service code, then show the merged dates or
                // the not-purchased texts.
                case R.id.iv_gnjy:
                    y = 0;
                    tv_type.setText("国内救援");
                    tv_content
                            .setText("服务说明: 不同于120的全天候无缝隙国内紧急救援，可以做到从意外第一现场阶段介入救援行动的一站式服务！");
                    start_time = 0;
                    end_time = 0;
                    num = 0;
                    for (int x = 0; x < list.size(); x++) {

                        // This icon is matched against records of type "JJFW". The usage rules are
                        // the same as in the default panel: "0" shows as unlimited, and the last
                        // matching record's counts are the ones displayed.
                        if (list.get(x).getYmServerType().equals("JJFW")) {
                            if (list.get(x).getUsage().equals("0"))
                                tv_available.setText("可使用: 无限");
                            else
                                tv_available.setText("可使用: "
                                        + list.get(x).getUsage() + "次");
                            if (list.get(x).getUsed().equals("0"))
                                tv_userd.setText("已使用: 0次");
                            else
                                tv_userd.setText("已使用: "
                                        + list.get(x).getUsed() + "次");
                            // The first match seeds the range. Later matches widen it, keeping the
                            // smaller start and the larger end.
                            if (num == 0) {
                                start_time = Integer.parseInt(list.get(x)
                                        .getValidStarttime());
                                end_time = Integer.parseInt(list.get(x)
                                        .getValidEndtime());
                            } else {
                                if (start_time > Integer.parseInt(list.get(x)
                                        .getValidStarttime()))
                                    start_time = Integer.parseInt(list.get(x)
                                            .getValidStarttime());
                                if (end_time < Integer.parseInt(list.get(x)
                                        .getValidEndtime()))
                                    end_time = Integer.parseInt(list.get(x)
                                            .getValidEndtime());
                            }
                            num++;
                        }
                    }
                    // A start of 0 means no "JJFW" record was found, so all four lines are
                    // replaced with not-purchased or none texts.
                    if (start_time == 0) {
                        tv_start_time.setText("服务开始时间: 未购买");
                        tv_end_time.setText("服务截止时间: 未购买");
                        tv_available.setText("可使用: 无");
                        tv_userd.setText("已使用: 无");
                    } else {
                        tv_start_time.setText("服务开始时间: "
                                + DateUtil.dateToStringS(start_time + ""));
                        tv_end_time.setText("服务截止时间: "
                                + DateUtil.dateToStringS(end_time + ""));
                    }

                    break;
                case R.id.iv_gwjy:
                    y = 1;
                    tv_type.setText("国际救援 ");
                    tv_content
                            .setText("服务说明: 国际救援覆盖五大洲200多个国家和地区，尊享7大国际服务，还包含50万元每年的转运费，为国人出国出行提供了全方位保障。");
                    start_time = 0;
                    end_time = 0;
                    num = 0;
                    for (int x = 0; x < list.size(); x++) {

                        // This icon is matched against "GJJY" records. Example: with two such
                        // records, one used "2" and one used "0", only the later one's count stays
                        // on screen.
                        if (list.get(x).getYmServerType().equals("GJJY")) {
                            if (list.get(x).getUsage().equals("0"))
                                tv_available.setText("可使用: 无限");
                            else
                                tv_available.setText("可使用: "
                                        + list.get(x).getUsage() + "次");
                            if (list.get(x).getUsed().equals("0"))
                                tv_userd.setText("已使用: 0次");
                            else
                                tv_userd.setText("已使用: "
                                        + list.get(x).getUsed() + "次");
                            // Example: starts 300 then 250 and ends 600 then 700 give start_time
                            // 250 and end_time 700.
                            if (num == 0) {
                                start_time = Integer.parseInt(list.get(x)
                                        .getValidStarttime());
                                end_time = Integer.parseInt(list.get(x)
                                        .getValidEndtime());
                            } else {
                                if (start_time > Integer.parseInt(list.get(x)
                                        .getValidStarttime()))
                                    start_time = Integer.parseInt(list.get(x)
                                            .getValidStarttime());
                                if (end_time < Integer.parseInt(list.get(x)
                                        .getValidEndtime()))
                                    end_time = Integer.parseInt(list.get(x)
                                            .getValidEndtime());
                            }
                            num++;
                        }
                    }
                    // With no "GJJY" record, the two date lines and both usage lines show the
                    // not-purchased or none texts.
                    if (start_time == 0) {
                        tv_start_time.setText("服务开始时间: 未购买");
                        tv_end_time.setText("服务截止时间: 未购买");
                        tv_available.setText("可使用: 无");
                        tv_userd.setText("已使用: 无");
                    } else {
                        tv_start_time.setText("服务开始时间: "
                                + DateUtil.dateToStringS(start_time + ""));
                        tv_end_time.setText("服务截止时间: "
                                + DateUtil.dateToStringS(end_time + ""));
                    }

                    break;
                case R.id.iv_ywjy:
                    y = 2;
                    tv_type.setText("院前120");
                    tv_content
                            .setText("服务说明: 会员本人因意外伤害需要使用救护车的，将负责其院前使用救护车的费用（包括车费及车上施救的相关费用），上限为1000元/年/人。");
                    start_time = 0;
                    end_time = 0;
                    num = 0;
                    for (int x = 0; x < list.size(); x++) {

                        // This icon is matched against "YQDF" records. Each matching record
                        // overwrites the usage lines, and its dates widen the range.
                        if (list.get(x).getYmServerType().equals("YQDF")) {
                            if (list.get(x).getUsage().equals("0"))
                                tv_available.setText("可使用: 无限");
                            else
                                tv_available.setText("可使用: "
                                        + list.get(x).getUsage() + "次");
                            if (list.get(x).getUsed().equals("0"))
                                tv_userd.setText("已使用: 0次");
                            else
                                tv_userd.setText("已使用: "
                                        + list.get(x).getUsed() + "次");
                            // Integer.parseInt throws on a non-numeric date here. This runs on the
                            // UI thread, outside any try block.
                            if (num == 0) {
                                start_time = Integer.parseInt(list.get(x)
                                        .getValidStarttime());
                                end_time = Integer.parseInt(list.get(x)
                                        .getValidEndtime());
                            } else {
                                if (start_time > Integer.parseInt(list.get(x)
                                        .getValidStarttime()))
                                    start_time = Integer.parseInt(list.get(x)
                                            .getValidStarttime());
                                if (end_time < Integer.parseInt(list.get(x)
                                        .getValidEndtime()))
                                    end_time = Integer.parseInt(list.get(x)
                                            .getValidEndtime());
                            }
                            num++;
                        }
                    }
                    if (start_time == 0) {
                        tv_start_time.setText("服务开始时间: 未购买");
                        tv_end_time.setText("服务截止时间: 未购买");
                        tv_available.setText("可使用: 无");
                        tv_userd.setText("已使用: 无");
                    } else {
                        tv_start_time.setText("服务开始时间: "
                                + DateUtil.dateToStringS(start_time + ""));
                        tv_end_time.setText("服务截止时间: "
                                + DateUtil.dateToStringS(end_time + ""));
                    }

                    break;
                case R.id.iv_zzgh:
                    y = 3;
                    tv_type.setText("自助挂号 ");
                    start_time = 0;
                    end_time = 0;
                    num = 0;
                    tv_content
                            .setText("服务说明: 通过自助选择地区、医院、科室完成预约挂号，一旦挂号成功，同时为客户提供贴心的短信确认服务。");
                    for (int x = 0; x < list.size(); x++) {

                        // This icon is matched against "ZZGH" records. In this branch the
                        // description is set after the date state is reset, but the order does not
                        // matter because neither step reads the other.
                        if (list.get(x).getYmServerType().equals("ZZGH")) {
                            if (list.get(x).getUsage().equals("0"))
                                tv_available.setText("可使用: 无限");
                            else
                                tv_available.setText("可使用: "
                                        + list.get(x).getUsage() + "次");
                            if (list.get(x).getUsed().equals("0"))
                                tv_userd.setText("已使用: 0次");
                            else
                                tv_userd.setText("已使用: "
                                        + list.get(x).getUsed() + "次");
                            // A range merged from every "ZZGH" record: the earliest start and the
                            // latest end win.
                            if (num == 0) {
                                start_time = Integer.parseInt(list.get(x)
                                        .getValidStarttime());
                                end_time = Integer.parseInt(list.get(x)
                                        .getValidEndtime());
                            } else {
                                if (start_time > Integer.parseInt(list.get(x)
                                        .getValidStarttime()))
                                    start_time = Integer.parseInt(list.get(x)
                                            .getValidStarttime());
                                if (end_time < Integer.parseInt(list.get(x)
                                        .getValidEndtime()))
                                    end_time = Integer.parseInt(list.get(x)
                                            .getValidEndtime());
                            }
                            num++;
                        }
                    }
                    if (start_time == 0) {
                        tv_start_time.setText("服务开始时间: 未购买");
                        tv_end_time.setText("服务截止时间: 未购买");
                        tv_available.setText("可使用: 无");
                        tv_userd.setText("已使用: 无");
                    } else {
                        tv_start_time.setText("服务开始时间: "
                                + DateUtil.dateToStringS(start_time + ""));
                        tv_end_time.setText("服务截止时间: "
                                + DateUtil.dateToStringS(end_time + ""));
                    }

                    break;
                case R.id.iv_dzyu:
                    y = 5;
                    tv_type.setText("对症预约 ");
                    tv_content
                            .setText("服务说明: 通过自助或电话预约副主任级别以上医生就诊，在7个工作日内落实专家号源，一旦挂号成功，同时为客户提供贴心的短信提醒服务。");
                    start_time = 0;
                    end_time = 0;
                    num = 0;
                    for (int x = 0; x < list.size(); x++) {

                        // This icon is matched against "DZYY" records. Its usage text follows the
                        // same "0" means unlimited rule as every other branch.
                        if (list.get(x).getYmServerType().equals("DZYY")) {
                            if (list.get(x).getUsage().equals("0"))
                                tv_available.setText("可使用: 无限");
                            else
                                tv_available.setText("可使用: "
                                        + list.get(x).getUsage() + "次");
                            if (list.get(x).getUsed().equals("0"))
                                tv_userd.setText("已使用: 0次");
                            else
                                tv_userd.setText("已使用: "
                                        + list.get(x).getUsed() + "次");
                            // The first match copies its dates. Each later match can only move
                            // start_time earlier or end_time later.
                            if (num == 0) {
                                start_time = Integer.parseInt(list.get(x)
                                        .getValidStarttime());
                                end_time = Integer.parseInt(list.get(x)
                                        .getValidEndtime());
                            } else {
                                if (start_time > Integer.parseInt(list.get(x)
                                        .getValidStarttime()))
                                    start_time = Integer.parseInt(list.get(x)
                                            .getValidStarttime());
                                if (end_time < Integer.parseInt(list.get(x)
                                        .getValidEndtime()))
                                    end_time = Integer.parseInt(list.get(x)
                                            .getValidEndtime());
                            }
                            num++;
                        }
                    }
                    if (start_time == 0) {
                        tv_start_time.setText("服务开始时间: 未购买");
                        tv_end_time.setText("服务截止时间: 未购买");
                        tv_available.setText("可使用: 无");
                        tv_userd.setText("已使用: 无");
                    } else {
                        tv_start_time.setText("服务开始时间: "
                                + DateUtil.dateToStringS(start_time + ""));
                        tv_end_time.setText("服务截止时间: "
                                + DateUtil.dateToStringS(end_time + ""));
                    }

                    break;
                case R.id.iv_pzdy:
                    y = 4;
                    tv_type.setText("陪诊导医 ");
                    tv_content.setText("服务说明: 为客户提供更快捷，更高效，更优质的就医疗服务，由专人全程陪同4小时导医。");
                    start_time = 0;
                    end_time = 0;
                    num = 0;
                    for (int x = 0; x < list.size(); x++) {

                        // This icon is matched against "YDFW" records. The last matching record
                        // sets the usage lines, and the dates merge across all matches.
                        if (list.get(x).getYmServerType().equals("YDFW")) {
                            if (list.get(x).getUsage().equals("0"))
                                tv_available.setText("可使用: 无限");
                            else
                                tv_available.setText("可使用: "
                                        + list.get(x).getUsage() + "次");
                            if (list.get(x).getUsed().equals("0"))
                                tv_userd.setText("已使用: 0次");
                            else
                                tv_userd.setText("已使用: "
                                        + list.get(x).getUsed() + "次");
                            if (num == 0) {
                                start_time = Integer.parseInt(list.get(x)
                                        .getValidStarttime());
                                end_time = Integer.parseInt(list.get(x)
                                        .getValidEndtime());
                            } else {
                                if (start_time > Integer.parseInt(list.get(x)
                                        .getValidStarttime()))
                                    start_time = Integer.parseInt(list.get(x)
                                            .getValidStarttime());
                                if (end_time < Integer.parseInt(list.get(x)
                                        .getValidEndtime()))
                                    end_time = Integer.parseInt(list.get(x)
                                            .getValidEndtime());
                            }
                            num++;
                        }
                    }
                    // No "YDFW" record leaves start_time at 0, so the panel shows not purchased.
                    if (start_time == 0) {
                        tv_start_time.setText("服务开始时间: 未购买");
                        tv_end_time.setText("服务截止时间: 未购买");
                        tv_available.setText("可使用: 无");
                        tv_userd.setText("已使用: 无");
                    } else {
                        tv_start_time.setText("服务开始时间: "
                                + DateUtil.dateToStringS(start_time + ""));
                        tv_end_time.setText("服务截止时间: "
                                + DateUtil.dateToStringS(end_time + ""));
                    }

                    break;

                case R.id.iv_zjzx:
                    y = 7;
                    tv_type.setText("重疾绿通 ");
                    tv_content
                            .setText("服务说明: 覆盖全国18个城市165家重疾医院为患者作二次确诊，在确诊后14天安排好住院，手术服务，并由专人全程导医服务。");
                    start_time = 0;
                    end_time = 0;
                    num = 0;
                    for (int x = 0; x < list.size(); x++) {

                        // This icon is matched against "ZJFW" records. Example: records with usage
                        // "0" then "3" leave "可使用: 3次" on screen, because the later record
                        // overwrites the earlier one.
                        if (list.get(x).getYmServerType().equals("ZJFW")) {
                            if (list.get(x).getUsage().equals("0"))
                                tv_available.setText("可使用: 无限");
                            else
                                tv_available.setText("可使用: "
                                        + list.get(x).getUsage() + "次");
                            if (list.get(x).getUsed().equals("0"))
                                tv_userd.setText("已使用: 0次");
                            else
                                tv_userd.setText("已使用: "
                                        + list.get(x).getUsed() + "次");
                            // Seeds the range from the first "ZJFW" match and widens it on later
                            // matches.
                            if (num == 0) {
                                start_time = Integer.parseInt(list.get(x)
                                        .getValidStarttime());
                                end_time = Integer.parseInt(list.get(x)
                                        .getValidEndtime());
                            } else {
                                if (start_time > Integer.parseInt(list.get(x)
                                        .getValidStarttime()))
                                    start_time = Integer.parseInt(list.get(x)
                                            .getValidStarttime());
                                if (end_time < Integer.parseInt(list.get(x)
                                        .getValidEndtime()))
                                    end_time = Integer.parseInt(list.get(x)
                                            .getValidEndtime());
                            }
                            num++;
                        }
                    }
                    if (start_time == 0) {
                        tv_start_time.setText("服务开始时间: 未购买");
                        tv_end_time.setText("服务截止时间: 未购买");
                        tv_available.setText("可使用: 无");
                        tv_userd.setText("已使用: 无");
                    } else {
                        tv_start_time.setText("服务开始时间: "
                                + DateUtil.dateToStringS(start_time + ""));
                        tv_end_time.setText("服务截止时间: "
                                + DateUtil.dateToStringS(end_time + ""));
                    }

                    break;
                case R.id.iv_jbzx:
                    y = 6;
                    tv_type.setText("私人医生 ");
                    tv_content
                            .setText("服务说明: 24小时专家医生在线，为你提供各种日常健康的咨询服务，甚至可以为你制定专业的检测疗程。");
                    start_time = 0;
                    end_time = 0;
                    num = 0;
                    for (int x = 0; x < list.size(); x++) {

                        // This icon uses the same "ZXFW" code and description as the default panel
                        // built after a successful reply, so tapping it repeats that initial view.
                        if (list.get(x).getYmServerType().equals("ZXFW")) {
                            if (list.get(x).getUsage().equals("0"))
                                tv_available.setText("可使用: 无限");
                            else
                                tv_available.setText("可使用: "
                                        + list.get(x).getUsage() + "次");
                            if (list.get(x).getUsed().equals("0"))
                                tv_userd.setText("已使用: 0次");
                            else
                                tv_userd.setText("已使用: "
                                        + list.get(x).getUsed() + "次");
                            if (num == 0) {
                                start_time = Integer.parseInt(list.get(x)
                                        .getValidStarttime());
                                end_time = Integer.parseInt(list.get(x)
                                        .getValidEndtime());
                            } else {
                                if (start_time > Integer.parseInt(list.get(x)
                                        .getValidStarttime()))
                                    start_time = Integer.parseInt(list.get(x)
                                            .getValidStarttime());
                                if (end_time < Integer.parseInt(list.get(x)
                                        .getValidEndtime()))
                                    end_time = Integer.parseInt(list.get(x)
                                            .getValidEndtime());
                            }
                            num++;
                        }
                    }
                    // No "ZXFW" record means the not-purchased texts are shown, exactly as in the
                    // default panel.
                    if (start_time == 0) {
                        tv_start_time.setText("服务开始时间: 未购买");
                        tv_end_time.setText("服务截止时间: 未购买");
                        tv_available.setText("可使用: 无");
                        tv_userd.setText("已使用: 无");
                    } else {
                        tv_start_time.setText("服务开始时间: "
                                + DateUtil.dateToStringS(start_time + ""));
                        tv_end_time.setText("服务截止时间: "
                                + DateUtil.dateToStringS(end_time + ""));
                    }
                    break;

                default:
                    break;
            }
        }
    }

}
