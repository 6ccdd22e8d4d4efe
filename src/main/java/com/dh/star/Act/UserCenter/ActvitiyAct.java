/*
 * Runs the card-number or serial-number activation screen: the user enters a card number, a
 * password in card mode, and a service-specialist id, and a chain of HTTP and SOAP calls activates
 * the card and binds the specialist to the user. The activate button calls getCard, and its reply
 * picks a branch: a sales card goes through isToNext2 and createSup, while a plain card goes
 * through getproxycardinfo and isToNext. Both branches end in getSupportInfo3, which sets the
 * proxy user id and calls activeymCard; that call's success triggers getTryBind, which stores the
 * binding and closes the screen. SOAP calls block on worker threads and report back through a
 * Handler per call, so results are handled on the main thread. The calls share one ProgressDialog
 * guarded by isShowingDialog and a sequence-checked 20-second timeout, and stored preferences
 * carry ids and profile data from one step to the next.
 */
package com.dh.star.Act.UserCenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.ActiveymCard;
import com.dh.star.Entity.GetActivityCard;
import com.dh.star.Entity.GetCardResult2;
import com.dh.star.Entity.GetProvinceObj;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.SetServiceSupport;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements View.OnClickListener only for the three clear icons and the hidden title-right view;
 * the activate button gets its own anonymous listener in onCreate.
 */
public class ActvitiyAct extends BaseActivity implements View.OnClickListener {
    @AbIocView(id = R.id.edt_number)
    private EditText edt_number;
    @AbIocView(id = R.id.tv_number)
    private TextView tv_number;
    @AbIocView(id = R.id.edt_psw)
    private EditText edt_psw;
    @AbIocView(id = R.id.ll_psw)
    private LinearLayout ll_psw;
    @AbIocView(id = R.id.btn_act)
    private Button btn_act;
    /**
     * Looked up by hand in onCreate rather than injected. It holds the specialist id the user
     * types, and the getSupportInfo reply can overwrite it with the bound specialist's nickname.
     */
    private EditText nickName;
    /**
     * True selects card-plus-password mode (activeType "SELF"); false selects serial-number mode
     * ("SERIAL") with the password row hidden. It is read from the intent extras in onCreate.
     */
    private boolean isPsw = true;
    private ImageView clear1, clear2, clear3;
    /**
     * Rebuilt on every valid button click. Later steps fill in its proxy user id before it is
     * sent, so it must be non-null before getSupportInfo3 or mHandler6 runs.
     */
    private ActiveymCard activeymCard;
    private ProgressDialog dialog;// 加载进度框
    /**
     * Last parsed activation reply, written on the activeymCard worker thread.
     */
    private GetActivityCard get2;
    private String idCardValidate;
    /**
     * Support id returned by createSup. mHandler6 prefers it over the stored "service_bind" value,
     * and a successful trybind resets it to empty.
     */
    private String supportid;
    /**
     * Company id from the checkcardtype reply, sent back unchanged in the createsupport request.
     */
    private String comid;
    /**
     * Set to true when checkcardtype reports a sales card ("0") and to false for "10002"; this
     * class only records it.
     */
    private boolean issupcard = false;

    /**
     * Profile field tokens from the checkcardtype reply. isToNext and isToNext2 read them, and
     * they are passed on to WanShanXinXi. The field stays null until a reply assigns it, so both
     * checks rely on getCard having succeeded first.
     */
    private String[] itmes;
    /**
     * Day-stable value derived in getCard and sent with the checkcardtype request.
     */
    private String sessionid;
    /**
     * "1" makes getCard show a confirmation dialog before isToNext2; "0" calls isToNext2 directly;
     * any other value does nothing.
     */
    private String showhint;

    /**
     * Receives the activeymCard result. It also receives the catch-block 500 from every SOAP
     * worker in this class, so any SOAP exception ends in the generic failure toast here, and
     * msg.obj is never read.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                toast("激活成功");
                // Activation alone is not the end of the flow: the specialist binding is confirmed
                // next through trybind.php.
                getTryBind();
            }
            if (msg.what == 500) {
                toast("失败");
            }
        }

    };

    /**
     * Main-thread flag that lets overlapping SOAP calls share one spinner. Each SOAP method sets
     * it when it shows the dialog, only hideProgressDialog clears it, and the timeout thread reads
     * it before firing.
     */
    private boolean isShowingDialog = false;// 标记对话框是否正在显示
    /**
     * Incremented by every timeOut call. It is volatile because the sleeping timeout thread
     * compares its own captured value against the latest one after waking.
     */
    private volatile int timeOutSeq;
    /**
     * Workers send 0 once a reply or an exception arrives, and timeOut sends 1. Every message
     * hides the spinner, and 1 also shows the timeout toast.
     */
    private Handler dialogHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 超时
                    toast("已超时,请重试");
                    break;
                default:
                    break;
            }
            // 取消对话框
            hideProgressDialog();
        }

        ;
    };

    /**
     * Receives results of getSupportInfo, the USER-type query made in onResume. For 500 and 20 the
     * worker attaches the parsed GetNickName as msg.obj; 10 and 200 carry no object.
     */
    private Handler mHandler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
            }
            if (msg.what == 500) {
                GetNickName obj = (GetNickName) msg.obj;
                // Prefers the server's own message and falls back to a generic text when retMsg is
                // empty.
                if (!AbStrUtil.isEmpty(obj.getRetMsg())) {
                    toast(obj.getRetMsg());
                } else {
                    toast("失败");
                }
            }
            if (msg.what == 10) {
                toast("nickName为空");

            }
            if (msg.what == 20) {
                GetNickName obj = (GetNickName) msg.obj;
                // Fills the specialist field with the bound specialist's nickname, which also runs
                // the field's TextWatcher and so can enable the activate button.
                nickName.setText(obj.getData().getNickname());
                Log.i("nickName1为", obj.getData().getNickname());
                // Stored under "nickName"; onDestroy resets this key to an empty string.
                AbSharedUtil.putString(ActvitiyAct.this, "nickName", obj.getData().getNickname());
            }
        }

        ;
    };
    /**
     * Receives results of getproxycardinfo. Because of the else-if, a what of 1 (card already
     * activated) never reaches the 500 branch, and only 500 carries a GetproxycardinfoReturn in
     * msg.obj.
     */
    private Handler mHandler3 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
            }
            if (msg.what == 1) {
                toast("卡已经被激活");
                Log.i("此卡已经被激活了", "1");
            } else if (msg.what == 500) {
                GetproxycardinfoReturn obj = (GetproxycardinfoReturn) msg.obj;
                if (!AbStrUtil.isEmpty(obj.getRetMsg())) {
                    toast(obj.getRetMsg());
                } else {
                    toast("失败");
                }
            }

        }


    };
    /**
     * On 200 it copies the id-card and phone values saved under the "AA_" keys into the profile
     * keys, derives sex and birthday from the id-card string, chooses the proxy user id and starts
     * activation. On 500 msg.obj must be a GetProvinceObj.
     */
    private Handler mHandler6 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {


                AbSharedUtil.putString(ActvitiyAct.this, getString(R.string.id), AbSharedUtil.getString(ActvitiyAct.this, "AA_edt_idcard"));
                AbSharedUtil.putString(ActvitiyAct.this, getString(R.string.phone), AbSharedUtil.getString(ActvitiyAct.this, "AA_edt_phone"));

                String sfz = AbSharedUtil.getString(ActvitiyAct.this, "AA_edt_idcard");
                // Takes the second-to-last character of the id string as a digit; a non-digit
                // there makes parseInt throw. For example, a string ending in "47" gives 4, which
                // is even, so sex is stored as "2"; one ending in "3X" gives 3, which is odd, so
                // sex is stored as "1".
                int b = Integer.parseInt(sfz.substring(sfz.length() - 2, sfz.length() - 1));
                Log.i("身份证倒数第2位为：", b + "");
                if (b % 2 == 0) {
                    AbSharedUtil.putString(ActvitiyAct.this, getString(R.string.sex), "2");
                    Log.i("性别为：", "女");

                } else {
                    AbSharedUtil.putString(ActvitiyAct.this, getString(R.string.sex), "1");
                }
                // Rebuilds characters 6 to 13 of the id string, laid out as YYYYMMDD, into
                // YYYY-MM-DD; for example, digits "20001231" at those positions become
                // "2000-12-31". The string must have at least 14 characters, or substring throws.
                AbSharedUtil.putString(ActvitiyAct.this, getString(R.string.birthday), AbSharedUtil.getString(ActvitiyAct.this, "AA_edt_idcard").substring(6, 10) + "-"
                        + AbSharedUtil.getString(ActvitiyAct.this, "AA_edt_idcard").substring(10, 12) + "-" + AbSharedUtil.getString(ActvitiyAct.this, "AA_edt_idcard").substring(12, 14));

                Log.i("激活中", "激活中");
                Log.i("生日为1：", AbSharedUtil.getString(ActvitiyAct.this, getString(R.string.birthday)));

                // Proxy id priority: the supportid field first, then the stored "service_bind"
                // value. If both are empty, the handler shows a toast and returns without calling
                // activeymCard.
                if (!AbStrUtil.isEmpty(supportid)) {
                    activeymCard.setProxyuserid(supportid);
                } else {
                    if (!AbStrUtil.isEmpty(AbSharedUtil.getString(ActvitiyAct.this, "service_bind"))) {
                        activeymCard.setProxyuserid(AbSharedUtil.getString(ActvitiyAct.this, "service_bind"));

                    } else {
                        toast("服务专员为空");
                        return;
                    }
                }
                activeymCard("activeymCard", activeymCard);
            }
            if (msg.what == 500) {
                GetProvinceObj get = (GetProvinceObj) msg.obj;
                if (!AbStrUtil.isEmpty(get.getRetMsg())) {
                    toast(get.getRetMsg());
                } else {
                    toast("失败");
                }
            }

        }

        ;
    };
    /**
     * Receives results of getSupportInfo3, the SUPPORT-type query. 200 only logs, because the
     * worker itself posts the activeymCard call; 30 means the reply had no support id, so no
     * activation was started.
     */
    private Handler mHandler7 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                Log.i("激活中", "激活中");
            }
            if (msg.what == 500) {
                GetNickName obj = (GetNickName) msg.obj;
                if (!AbStrUtil.isEmpty(obj.getRetMsg())) {
                    toast(obj.getRetMsg());
                } else {
                    toast("失败");
                }
            }
            if (msg.what == 10) {
                toast("nickName为空");
            }
            if (msg.what == 20) {
                GetNickName obj = (GetNickName) msg.obj;
                // Shows the nickname the server returns for the queried support id in place of
                // what the user typed.
                nickName.setText(obj.getData().getNickname());
                Log.i("nickName1为", obj.getData().getNickname());
                AbSharedUtil.putString(ActvitiyAct.this, "nickName", obj.getData().getNickname());
            }
            if (msg.what == 30) {
                toast("服务专员未绑定");
            }

        }

        ;
    };

    /**
     * Requires the launching intent to carry extras, since getExtras() is dereferenced directly.
     * findV must run before initWatcher and the fouce methods because it assigns clear1 to clear3,
     * which their listeners use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actvitiy);
        nickName = (EditText) findViewById(R.id.nickname);
        isPsw = getIntent().getExtras().getBoolean("isPsw", true);
        // Card mode shows the password row and watches three fields; serial mode hides the row and
        // watches only the number and the specialist id, so fouce2 is skipped.
        if (isPsw) {

            findV("卡号激活");
            ll_psw.setVisibility(View.VISIBLE);
            tv_number.setText("卡号:");
            initWatcher(true);
            fouce1();
            fouce2();
            fouce3();

        } else {
            findV("序列号激活");
            ll_psw.setVisibility(View.GONE);
            tv_number.setText("序列号:");
            initWatcher(false);
            fouce1();
            fouce3();

        }
        btn_act.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started before validation, so the button is disabled for about 1.5 seconds on
                // every tap, even when validation fails; this blocks rapid repeat taps.
                TimeCount time = new TimeCount(1500, 1000);
                time.start();
                // Checks run in order: number present, specialist id present, specialist id made
                // only of letters and digits, and then, in card mode only, password present. The
                // first failure shows its toast and stops.
                if (StringUtil.isBlank(StringUtil.getEditText(edt_number))) {
                    toast("请输入卡号或序列号");
                } else if (StringUtil.isBlank(StringUtil.getEditText(nickName))) {
                    toast("请输入服务专员号");
                } else if (!AbStrUtil.isNumberLetter(StringUtil.getEditText(nickName))) {
                    toast("服务专员只能为数字和英文");
                } else {
                    activeymCard = new ActiveymCard();

                    if (isPsw) {
                        if (StringUtil.isBlank(StringUtil.getEditText(edt_psw))) {
                            toast("请输入密码");
                            return;
                        } else {
                            activeymCard.setActiveType("SELF");
                        }
                    } else {
                        activeymCard.setActiveType("SERIAL");
                    }
                    // In serial mode the hidden password field's text is still copied in, since
                    // only the card-mode branch checks it.
                    activeymCard.setCardPwd(StringUtil.getEditText(edt_psw));
                    activeymCard.setUserID(AbSharedUtil.getString(ActvitiyAct.this, getString(R.string.uid)));
                    activeymCard.setCardNum(StringUtil.getEditText(edt_number));
                    // Only the card-type check is sent here; the activation request waits in the
                    // activeymCard field until a later step fills in the proxy user id.
                    getCard();


                }
            }
        });
    }

    /**
     * Sets up the shared title bar with the given text and wires the back icon to finish. It also
     * binds the three clear icons to this activity's onClick.
     */
    private void findV(String str) {
        View title = findViewById(R.id.include_tilte);
        TextView title_center_name = (TextView) title.findViewById(R.id.title_name);
        TextView title_right = (TextView) title.findViewById(R.id.title_right);
        View iv_back = title.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_center_name.setText(str);
        title_right.setVisibility(View.GONE);
        // The right title view is hidden, and onClick has no case for its id, so a click on it
        // would do nothing.
        title_right.setOnClickListener(this);
        clear1 = (ImageView) findViewById(R.id.clear1);
        clear2 = (ImageView) findViewById(R.id.clear2);
        clear3 = (ImageView) findViewById(R.id.clear3);
        clear1.setOnClickListener(this);
        clear2.setOnClickListener(this);
        clear3.setOnClickListener(this);

    }

    /**
     * Runs each time the screen becomes visible, including on return from WanShanXinXi. It queries
     * the current user's bound specialist with an empty support id, and mHandler2 prefills the
     * specialist field from the reply.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Stores "0" under "for_what" on each resume.
        AbSharedUtil.putString(ActvitiyAct.this, "for_what", "0");

        SetServiceSupport setServiceSupport = new SetServiceSupport();
        setServiceSupport.setClientType("1");
        setServiceSupport.setUserID(AbSharedUtil.getString(ActvitiyAct.this, getString(R.string.uid)));
        setServiceSupport.setType(("USER"));
        setServiceSupport.setSupportID("");
        getSupportInfo("getSupportInfo", setServiceSupport);

    }

    /**
     * Clearing a field fires its TextWatcher, which hides that field's clear icon and re-checks
     * whether the activate button may stay enabled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.clear1:
                edt_number.setText("");
                break;
            case R.id.clear2:
                edt_psw.setText("");
                break;
            case R.id.clear3:
                nickName.setText("");
                break;

        }
    }

    /**
     * Shows the shared spinner and starts a timeout unless a spinner is already up; in that case
     * no new timeout starts. The request runs either way. The request sends obj as JSON in the
     * "arg0" property of the SOAP method methodName at uurl.END_POINT, and the reply's retCode
     * decides what is sent to mHandler.
     */
    public void activeymCard(final String methodName, final Object obj) {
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
                // Built inside the worker thread because transport.call blocks until the HTTP
                // reply arrives and so cannot run on the main thread.
                final SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                final HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    // A null SOAP action is passed. Network and parse failures throw into the
                    // catch below, which dismisses the spinner and sends 500 to mHandler.
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);

                        // The spinner is dismissed as soon as any reply arrives, before parsing,
                        // so a reply that fails to parse still leaves it closed.
                        dialogHandler.sendEmptyMessage(0);
                        // ksoap2 prints a response SoapObject as name{property=value; }, so
                        // splitting on "return=" and then dropping the last three characters, ";
                        // }", leaves only the JSON value. For example,
                        // "resp{return={\"retCode\":\"0\"}; }" becomes {"retCode":"0"}. A reply
                        // without "return=" makes a[1] throw, which the catch turns into 500.
                        String[] a = s.split("return=");
                        s = a[1];
                        s = s.substring(0, s.length() - 3);
                        LogUtils.i("webservice: " + s);
                        get2 = gsonUtil.getInstance().json2Bean(s, GetActivityCard.class);
                        // A null parse result sends nothing to mHandler, so the user gets neither
                        // success nor failure feedback.
                        if (get2 != null) {

                            // retCode "0" means success; any other code sends 500 with the reply
                            // attached, but mHandler's 500 branch ignores the attached object.
                            if (get2.getRetCode().equals("0")) {
                                mHandler.sendEmptyMessage(200);
                            } else {
                                Message msg = mHandler.obtainMessage();
                                msg.obj = get2;
                                msg.what = 500;
                                mHandler.sendMessage(msg);
                            }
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
     * Dismisses only when the flag says the spinner is up. The flag is cleared only after a
     * successful dismiss, and an exception from dismiss is printed and swallowed.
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

    /**
     * Each call captures the next sequence number and sleeps 20 seconds on a new thread. It fires
     * the timeout message only if no later timeOut call happened and the spinner is still up. For
     * example, call A takes 1 and call B takes 2 before A wakes; A then sees 1 != 2 and stays
     * silent, and only B can time out.
     */
    private void timeOut() {
        final int seq = ++timeOutSeq;
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(20000);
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
     * Same spinner and SOAP pattern as activeymCard, but obj may be null, in which case no "arg0"
     * is sent. The reply yields up to three messages to mHandler2, in order: a nickname message
     * (20 or 10), a 30 when the support id is empty, and a 200 or 500 from retCode.
     */
    private void getSupportInfo(final String methodName, final Object obj) {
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
                final SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                if (obj != null) {
                    rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                }
                final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                final HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        dialogHandler.sendEmptyMessage(0);

                        String[] a = s.split("return=");
                        s = a[1];
                        s = s.substring(0, s.length() - 3);
                        LogUtils.i("webservice: " + s);

                        GetNickName obj = gsonUtil.getInstance().json2Bean(s, GetNickName.class);


                        //获取到服务专员nickname
                        if (AbStrUtil.isEmpty(obj.getData().getNickname())) {
                            mHandler2.sendEmptyMessage(10);

                        } else {
                            Message msg = mHandler2.obtainMessage();
                            msg.obj = obj;
                            msg.what = 20;//20  获取到服务专员nickname
                            mHandler2.sendMessage(msg);


                        }
                        if (AbStrUtil.isEmpty(obj.getData().getSupportID())) {
                            mHandler2.sendEmptyMessage(30);
                        } else {
                            Log.i("service_bind supportid为", obj.getData().getSupportID());


                        }


                        if (obj.getRetCode().equals("0")) {
                            mHandler2.sendEmptyMessage(200);
                        } else {
                            Message msg = mHandler2.obtainMessage();
                            msg.obj = obj;
                            msg.what = 500;
                            mHandler2.sendMessage(msg);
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
     * Builds a confirm dialog around the "dialog" layout, inflated with the diogmessage view as
     * its parent. Confirm opens UserCenter and finishes this screen; cancel only closes the
     * dialog.
     */
    protected void showUpdataDialog2() {
        Log.i("完善个人信息中", "");
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("完善个人信息");
        LayoutInflater layoutInflater = getLayoutInflater();
        View customLayout = layoutInflater.inflate(R.layout.dialog, (ViewGroup) findViewById(R.id.diogmessage));
        builer.setView(customLayout);

        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ActvitiyAct.this, UserCenter.class);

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
     * Queries card info with the Getproxycardinfo body built in getCard. The card state and the
     * retCode are checked independently, so one reply can post both a state action and a 200 or
     * 500 to mHandler3.
     */
    private void getproxycardinfo(final String methodName, final Object obj) {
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
                final SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                if (obj != null) {
                    rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                }
                final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                final HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        dialogHandler.sendEmptyMessage(0);

                        String[] a = s.split("return=");
                        s = a[1];
                        s = s.substring(0, s.length() - 3);
                        LogUtils.i("webservice: " + s);

                        GetproxycardinfoReturn getPro = gsonUtil.getInstance().json2Bean(s, GetproxycardinfoReturn.class);


                        // State "0" (logged as not yet activated) posts isToNext to the main
                        // thread, because it may start an activity or a spinner.
                        if ("0".equals(getPro.getState())) {
                            Log.i("卡的状态是为未激活", "0");
                            mHandler3.post(new Runnable() {
                                public void run() {
                                    isToNext();
                                }
                            });


                        }
                        // State "1" (logged as already activated) only shows a toast, and the flow
                        // stops here.
                        if ("1".equals(getPro.getState())) {
                            mHandler3.sendEmptyMessage(1);
                            Log.i("此卡已经被激活了", "1");
                        }


                        if (getPro.getRetCode().equals("0")) {
                            mHandler3.sendEmptyMessage(200);
                        } else {
                            Message msg = mHandler3.obtainMessage();
                            msg.obj = getPro;
                            msg.what = 500;
                            mHandler3.sendMessage(msg);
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
     * Asks checkcardtype.php on the uurl.wuliu host whether the number and password belong to a
     * sales card, then branches. The three result codes lead to the sales-card path, the
     * plain-card path, or a toast with the server message. onError, onCancelled and onCache do
     * nothing, so failed requests show no message.
     */
    public void getCard() {

        String url = "http://" + uurl.wuliu + "/checkcardtype.php";


        RequestParams params = new RequestParams(url);
        // Only hour, minute and second are zeroed, while the milliseconds keep their current value
        // below 1000. Dividing by 10000 removes them: midnight at 123450000 ms plus 437 ms gives
        // 123450437 / 10000 = 12345. The value therefore stays the same for the whole local day.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        sessionid = "" + cal.getTimeInMillis() / 10000;
        Log.i("随机数：", "" + sessionid);
        GetCard getCard = new GetCard();
        getCard.setCard_num(StringUtil.getEditText(edt_number));
        getCard.setSessionid(sessionid);
        getCard.setCard_pwd(StringUtil.getEditText(edt_psw));
        Gson gson = new Gson();
        String json = gson.toJson(getCard);
        // The whole JSON body is added as one request parameter.
        params.addParameter("", json);
        x.http().post(params, new Callback.CacheCallback<String>() {


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {

                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("判断是不是销售员卡返回的数据", result);
                Gson gson = new Gson();
                GetCardResult2 getCardResult = gson.fromJson(result, GetCardResult2.class);

                // "0" means a sales card: the reply's item list, company id and hint flag are kept
                // for the later steps.
                if ("0".equals(getCardResult.getSuccess())) {

                    itmes = getCardResult.getItmes();

                    issupcard = true;
                    comid = getCardResult.getComid();
                    String comname = getCardResult.getComname();


                    showhint = getCardResult.getShowhint();
                    Log.i("是不是销售员卡", showhint);

                    Log.i("提示字段为", "是");

                    if ("1".equals(showhint)) {
                        // Sales cards need a work number of at least 8 characters: 7 characters
                        // show the toast, 8 or more continue.
                        if (StringUtil.getEditText(nickName).length() < 8) {
                            toast("请输入大于8位的工号");
                        } else {
                            showDialog("您将要成为" + comname + "经销商的销售员");
                        }
                    } else if ("0".equals(showhint)) {
                        if (StringUtil.getEditText(nickName).length() < 8) {
                            toast("请输入大于8位的工号");
                        } else {
                            isToNext2();
                        }
                    }

                } else if ("10002".equals(getCardResult.getSuccess())) {
                    itmes = getCardResult.getItmes();
                    Log.i("是不是销售员卡", "不是");
                    issupcard = false;

                    Getproxycardinfo getp = new Getproxycardinfo();
                    String num = StringUtil.getEditText(edt_number);
                    String psw = StringUtil.getEditText(edt_psw);
                    Log.i("账号为：", num);
                    // Fixed client values sent with the card number and password.
                    getp.setClienttype("android");
                    getp.setApptype("xn");
                    getp.setCardnum(num);
                    getp.setCardpwd(psw);
                    getp.setVersion("1");

                    getproxycardinfo("getproxycardinfo", getp);

                } else {
                    //弹出提示然后停留在当页

                    toast(getCardResult.getMsg());
                    Log.i("1", getCardResult.getMsg());
                }

            }
        });

    }

    /**
     * 普通的激活对话框
     */
    protected void showDialog(String str) {
        // Confirm continues with isToNext2, leading to specialist creation; cancel leaves the
        // screen as it is, and nothing is sent.
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("提示");
        builer.setMessage(str);

        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                isToNext2();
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
     * Confirms the specialist binding after activation. It reads the support id that
     * getSupportInfo3 stored under "service_bind_for_aa", and stops with a toast if that id is
     * empty.
     */
    public void getTryBind() {

        String url = "http://" + uurl.wuliu + "/trybind.php";


        RequestParams params = new RequestParams(url);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        // Same day-stable derivation as in getCard, so both requests carry the same value on the
        // same day.
        String sessionid2 = "" + cal.getTimeInMillis() / 10000;
        TryBind try2 = new TryBind();
        try2.setSessionid(sessionid2);
        try2.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(ActvitiyAct.this, "service_bind_for_aa"))) {
            try2.setSupportid(AbSharedUtil.getString(ActvitiyAct.this, "service_bind_for_aa"));
        }else {
            toast("服务专员为空");
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(try2);
        params.addParameter("", json);
        x.http().post(params, new Callback.CacheCallback<String>() {


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {

                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                TryBindResult tryRe = gson.fromJson(result, TryBindResult.class);
                Log.i("trybind返回的", result);
                // success is an int here, compared with 0. Any other value, a failed request or a
                // cancelled one does nothing, and the screen stays open.
                if (tryRe.getSuccess() == 0) {
                    Log.i("绑定成功", "");
                    toast("绑定成功");
                    // Moves the confirmed id from the temporary key to "service_bind" and clears
                    // the temporary key, so later screens see only the permanent binding.
                    supportid = "";
                    AbSharedUtil.putString(ActvitiyAct.this, "service_bind", AbSharedUtil.getString(ActvitiyAct.this, "service_bind_for_aa"));

                    Log.i("绑定的服务专员为：", AbSharedUtil.getString(ActvitiyAct.this, "service_bind_for_aa"));
                    AbSharedUtil.putString(ActvitiyAct.this, "service_bind_for_aa", "");
                    finish();
                }

            }
        });

    }

    /**
     * Asks createsupport.php to create or resolve a support id for the typed work number, card and
     * company, then looks up that support id and activates. An empty work number only shows a
     * toast and the request still goes out without a nickname, while a missing uid stops the
     * request.
     */
    public void createSup() {

        String url = "http://" + uurl.wuliu + "/createsupport.php";


        RequestParams params = new RequestParams(url);
        // Unlike getCard and getTryBind, this session id comes from GetTimeStamp.
        String sessionid2 = new GetTimeStamp().genTimeStamp();
        GetSup gsup = new GetSup();
        gsup.setSessionid(sessionid2);
        if (AbStrUtil.isEmpty(StringUtil.getEditText(nickName))) {
            toast("请输入要绑定的销售员账号或工号");
        } else {
            gsup.setNickname(StringUtil.getEditText(nickName));
        }

        gsup.setCard_num(StringUtil.getEditText(edt_number));
        gsup.setComid(comid);
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            gsup.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            toast("获取不到uid");
            return;
        }

        Gson gson = new Gson();
        String json = gson.toJson(gsup);
        params.addParameter("", json);
        x.http().post(params, new Callback.CacheCallback<String>() {


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {

                return false;
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                GetSupResult getSup = gson.fromJson(result, GetSupResult.class);
                Log.i("判断是不是销售员返回的", result);
                // On "0" the new support id is kept in the field and in preferences under the
                // supportid_nickname key. It is then queried with type "SUPPORT", whose handler
                // goes on to activation.
                if ("0".equals(getSup.getSuccess())) {
                    supportid = getSup.getSupportid();
                    AbSharedUtil.putString(ActvitiyAct.this, getString(R.string.supportid_nickname), supportid);
                    Log.i("成功创建了一个销售员好", "1111");

                    //先获取服务专员的信息再绑定
                    SetServiceSupport setServiceSupport = new SetServiceSupport();
                    setServiceSupport.setClientType("1");
                    setServiceSupport.setUserID("");
                    setServiceSupport.setType("SUPPORT");
                    if (!AbStrUtil.isEmpty(getSup.getSupportid())) {
                        setServiceSupport.setSupportID(getSup.getSupportid());
                        getSupportInfo3("getSupportInfo", setServiceSupport);
                    } else {
                        toast("请输入服务专员号");
                    }


                } else {
                    // Any other success value shows the server's message and stops the flow.
                    toast(getSup.getMsg());
                }
            }
        });

    }

    /**
     * Checks that every profile field listed in itmes is already stored. Each known token maps to
     * one or two preference keys, unknown tokens are ignored, and an empty array needs nothing.
     * For example, items {"NAME","MOBILE"} with a stored name but an empty phone set toNext, so
     * the profile screen opens instead of activation.
     */
    public void isToNext() {
        boolean toNext = false;

        if (itmes.length > 0) {
            for (int i = 0; i < itmes.length; i++) {
                if ("NAME".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            getString(R.string.userName)))) {

                        toNext = true;
                    }
                } else if ("MOBILE".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            getString(R.string.phone)))) {

                        toNext = true;
                    }
                } else if ("PID".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            getString(R.string.id)))) {
                        toNext = true;
                    }
                } else if ("CITY".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            getString(R.string.user_city)))) {
                        toNext = true;
                    }
                } else if ("ADDRESS".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            getString(R.string.address)))) {
                        toNext = true;
                    }

                } else if ("AINFO".equals(itmes[i])) {
                    // AINFO needs both "aname" and "amobile"; either one missing counts as
                    // incomplete.
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            "aname")) || AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            "amobile"))) {
                        toNext = true;
                    }
                } else if ("APID".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            "apid"))) {
                        toNext = true;
                    }
                } else if ("DRIVEID".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            "driveid"))) {
                        toNext = true;
                    }
                } else if ("SID".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            "sid"))) {
                        toNext = true;
                    }
                }

            }
        }

        // Opens the profile screen with the required tokens and keeps this screen open; returning
        // runs onResume again, and the user taps activate again.
        if (toNext) {
            Intent intent = new Intent(this, WanShanXinXi.class);
            intent.putExtra("data", itmes);
            startActivity(intent);
        } else {
            // With a complete profile it looks up the typed support id (type "SUPPORT", no user
            // id), and getSupportInfo3 starts activation.
            SetServiceSupport setServiceSupport = new SetServiceSupport();
            setServiceSupport.setClientType("1");
            setServiceSupport.setUserID("");
            setServiceSupport.setType("SUPPORT");
            if (!AbStrUtil.isEmpty(nickName.getText().toString())) {
                setServiceSupport.setSupportID(nickName.getText().toString());
                getSupportInfo3("getSupportInfo", setServiceSupport);
            } else {
                toast("请输入服务专员号");
            }
        }

    }

    /**
     * Same profile check as isToNext, used on the sales-card path. When the profile is complete it
     * continues to createSup instead of looking up the typed id directly.
     */
    public synchronized void isToNext2() {
        boolean toNext = false;

        if (itmes.length > 0) {
            for (int i = 0; i < itmes.length; i++) {
                if ("NAME".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            getString(R.string.userName)))) {

                        toNext = true;
                    }
                } else if ("MOBILE".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            getString(R.string.phone)))) {

                        toNext = true;
                    }
                } else if ("PID".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            getString(R.string.id)))) {
                        toNext = true;
                    }
                } else if ("CITY".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            getString(R.string.user_city)))) {
                        toNext = true;
                    }
                } else if ("ADDRESS".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            getString(R.string.address)))) {
                        toNext = true;
                    }

                } else if ("AINFO".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            "aname")) || AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            "amobile"))) {
                        toNext = true;
                    }
                } else if ("APID".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            "apid"))) {
                        toNext = true;
                    }
                } else if ("DRIVEID".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            "driveid"))) {
                        toNext = true;
                    }
                } else if ("SID".equals(itmes[i])) {
                    if (AbStrUtil.isEmpty(AbSharedUtil.getString(this,
                            "sid"))) {
                        toNext = true;
                    }
                }

            }
        }

        if (toNext) {
            Intent intent = new Intent(this, WanShanXinXi.class);
            intent.putExtra("data", itmes);
            startActivity(intent);
        } else {
            createSup();
        }

    }

    /**
     * Same SOAP pattern as getSupportInfo, with results sent to mHandler7. When the reply carries
     * a support id, the worker stores it under "service_bind_for_aa" for getTryBind, puts it into
     * the pending activation request, and queues activeymCard.
     */
    private void getSupportInfo3(final String methodName, final Object obj) {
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
                final SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                if (obj != null) {
                    rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                }
                final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = false;
                envelope.bodyOut = rpc;
                envelope.setOutputSoapObject(rpc);
                final HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                try {
                    LogUtils.i("soap请求参数:\n" + envelope.bodyOut);
                    transport.call(null, envelope);
                    if (envelope == null) {
                        LogUtils.e("webservice返回为空");
                    } else {
                        String s = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + s);
                        dialogHandler.sendEmptyMessage(0);

                        String[] a = s.split("return=");
                        s = a[1];
                        s = s.substring(0, s.length() - 3);
                        LogUtils.i("webservice: " + s);

                        GetNickName obj = gsonUtil.getInstance().json2Bean(s, GetNickName.class);


                        //获取到服务专员nickname
                        if (AbStrUtil.isEmpty(obj.getData().getNickname())) {
                            mHandler7.sendEmptyMessage(10);

                        } else {
                            Message msg = mHandler7.obtainMessage();
                            msg.obj = obj;
                            msg.what = 20;//20  获取到服务专员nickname
                            mHandler7.sendMessage(msg);

                        }

                        if (AbStrUtil.isEmpty(obj.getData().getSupportID())) {
                            mHandler7.sendEmptyMessage(30);
                        } else {
                            Log.i("service_bind supportid为", obj.getData().getSupportID());
                            AbSharedUtil.putString(ActvitiyAct.this, "service_bind_for_aa", obj.getData().getSupportID());
                            if (AbStrUtil.isEmpty(obj.getData().getSupportID())) {
                                toast("服务专员为空");
                                return;
                            }
                            activeymCard.setProxyuserid(obj.getData().getSupportID());
                            // Posted to the main thread because activeymCard creates and shows the
                            // ProgressDialog, which must happen on the UI thread.
                            mHandler7.post(new Runnable() {
                                public void run() {
                                    activeymCard("activeymCard", activeymCard);
                                }
                            });
                        }


                        // The retCode message is sent after the activation has been posted, so a
                        // non-"0" code can show an error toast even though activation was already
                        // queued.
                        if (obj.getRetCode().equals("0")) {
                            mHandler7.sendEmptyMessage(200);
                        } else {
                            Message msg = mHandler7.obtainMessage();
                            msg.obj = obj;
                            msg.what = 500;
                            mHandler7.sendMessage(msg);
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
     * Clears the temporary support id and the cached nickname so that a later visit starts without
     * a stale binding.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AbSharedUtil.putString(ActvitiyAct.this, "service_bind_for_aa", "");
        AbSharedUtil.putString(ActvitiyAct.this, "nickName", "");
    }

    /**
     * b is the mode flag: in card mode the button needs number, password and specialist id; in
     * serial mode only number and specialist id. Each attached watcher re-checks the same rule
     * after any edit. For example, in serial mode, number "A1" and id "X" enable the button, and
     * clearing either one disables it again.
     */
    public void initWatcher(final boolean b) {
        edt_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int
                    before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int
                    count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon whenever the field has text, even without focus; focus
                // changes then hide it again through fouce1.
                if (!AbStrUtil.isEmpty(edt_number.getText().toString()))

                {
                    clear1.setVisibility(View.VISIBLE);
                } else {
                    clear1.setVisibility(View.GONE);
                }

                if (b) {
                    if (!AbStrUtil.isEmpty(edt_number.getText().toString()) &&
                            !AbStrUtil.isEmpty(edt_psw.getText().toString()) && !AbStrUtil.isEmpty(nickName.getText().toString())) {

                        btn_act.setEnabled(true);
                        btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color);//设置激活按钮可用时的背景

                    } else {
                        btn_act.setEnabled(false);
                        btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color_light_blue);//设置激活按钮不可用时的背景

                    }
                } else {
                    if (!AbStrUtil.isEmpty(edt_number.getText().toString()) &&
                            !AbStrUtil.isEmpty(nickName.getText().toString())) {

                        btn_act.setEnabled(true);
                        btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color);//设置激活按钮可用时的背景

                    } else {
                        btn_act.setEnabled(false);
                        btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color_light_blue);//设置激活按钮不可用时的背景

                    }
                }
            }
        });
        // The password watcher is attached only in card mode, so the b check inside it always
        // takes the three-field branch.
        if (b) {


            edt_psw.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int
                        before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int
                        count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!AbStrUtil.isEmpty(edt_psw.getText().toString()))

                    {
                        clear2.setVisibility(View.VISIBLE);
                    } else {
                        clear2.setVisibility(View.GONE);
                    }

                    if (b) {
                        if (!AbStrUtil.isEmpty(edt_number.getText().toString()) &&
                                !AbStrUtil.isEmpty(edt_psw.getText().toString()) && !AbStrUtil.isEmpty(nickName.getText().toString())) {

                            btn_act.setEnabled(true);
                            btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color);//设置激活按钮可用时的背景

                        } else {
                            btn_act.setEnabled(false);
                            btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color_light_blue);//设置激活按钮不可用时的背景

                        }
                    } else {
                        if (!AbStrUtil.isEmpty(edt_number.getText().toString()) &&
                                !AbStrUtil.isEmpty(nickName.getText().toString())) {

                            btn_act.setEnabled(true);
                            btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color);//设置激活按钮可用时的背景

                        } else {
                            btn_act.setEnabled(false);
                            btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color_light_blue);//设置激活按钮不可用时的背景

                        }
                    }
                }
            });
        }

        nickName.addTextChangedListener(

                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int
                            before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int
                            count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!AbStrUtil.isEmpty(nickName.getText().toString()))

                        {
                            clear3.setVisibility(View.VISIBLE);
                        } else {
                            clear3.setVisibility(View.GONE);
                        }
                        if (b) {
                            if (!AbStrUtil.isEmpty(edt_number.getText().toString()) &&
                                    !AbStrUtil.isEmpty(edt_psw.getText().toString()) && !AbStrUtil.isEmpty(nickName.getText().toString())) {

                                btn_act.setEnabled(true);
                                btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color);//设置激活按钮可用时的背景

                            } else {
                                btn_act.setEnabled(false);
                                btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color_light_blue);//设置激活按钮不可用时的背景

                            }
                        } else {
                            if (!AbStrUtil.isEmpty(edt_number.getText().toString()) &&
                                    !AbStrUtil.isEmpty(nickName.getText().toString())) {

                                btn_act.setEnabled(true);
                                btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color);//设置激活按钮可用时的背景

                            } else {
                                btn_act.setEnabled(false);
                                btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color_light_blue);//设置激活按钮不可用时的背景

                            }

                        }
                    }
                }

        );
    }

    /**
     * The number's clear icon is visible only while the field has focus and is non-empty; losing
     * focus always hides it.
     */
    public void fouce1() {
        edt_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!AbStrUtil.isEmpty(edt_number.getText().toString()))

                    {
                        clear1.setVisibility(View.VISIBLE);
                    } else {
                        clear1.setVisibility(View.GONE);

                    }
                } else {
                    clear1.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same focus rule for the password clear icon; this listener is attached only in card mode.
     */
    public void fouce2() {
        edt_psw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!AbStrUtil.isEmpty(edt_psw.getText().toString()))

                    {
                        clear2.setVisibility(View.VISIBLE);
                    } else {
                        clear2.setVisibility(View.GONE);

                    }
                } else {
                    clear2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same focus rule for the specialist-id clear icon.
     */
    public void fouce3() {
        nickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!AbStrUtil.isEmpty(nickName.getText().toString()))

                    {
                        clear3.setVisibility(View.VISIBLE);
                    } else {
                        clear3.setVisibility(View.GONE);

                    }
                } else {
                    clear3.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Request body for trybind.php. Gson writes the field names as the JSON keys, so renaming a
     * field changes the request.
     */
    class TryBind {
        private String supportid;
        private String sessionid;
        private String userid;

        public void setSupportid(String supportid) {
            this.supportid = supportid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSupportid() {
            return supportid;
        }

        public String getSessionid() {
            return sessionid;
        }

        public String getUserid() {
            return userid;
        }
    }

    /**
     * Reply of trybind.php. success is parsed as an int, so a reply with a non-numeric success
     * value would make Gson throw in onSuccess.
     */
    class TryBindResult {
        private String msg;
        private int success;
        private String session;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getMsg() {
            return msg;
        }

        public int getSuccess() {
            return success;
        }

        public String getSession() {
            return session;
        }
    }

    /**
     * Request body for createsupport.php; the field names are the JSON keys Gson sends.
     */
    class GetSup {
        private String card_num;
        private String nickname;
        private String comid;
        private String sessionid;
        private String userid;

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setComid(String comid) {
            this.comid = comid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getComid() {
            return comid;
        }

        public String getSessionid() {
            return sessionid;
        }

        public String getUserid() {
            return userid;
        }
    }

    /**
     * Request body for checkcardtype.php. card_pwd is filled in both modes, from whatever the
     * password field holds.
     */
    class GetCard {
        private String card_num;
        private String sessionid;

        private String card_pwd;

        public String getCard_pwd() {
            return card_pwd;
        }

        public void setCard_pwd(String card_pwd) {
            this.card_pwd = card_pwd;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public String getCard_num() {
            return card_num;
        }

        public String getSessionid() {
            return sessionid;
        }

    }

    /**
     * Reply of createsupport.php. success is a string compared with "0", and only msg, success and
     * supportid are read in this class.
     */
    class GetSupResult {
        private String msg;
        private String success;
        private String supportid;
        private String state;
        private String session;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getSupportid() {
            return supportid;
        }

        public void setSupportid(String supportid) {
            this.supportid = supportid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Built with 1500 ms total and a 1000 ms interval. Ticks keep the button disabled with the
     * light background, and onFinish re-enables it with the radius_app_color background, whether
     * or not the required fields are filled. The watchers decide again only at the next edit.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btn_act.setText("激活");
            btn_act.setBackgroundResource(R.drawable.radius_app_color);//设置激活按钮可用时的背景
            btn_act.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            btn_act.setEnabled(false); //设置激活按钮不可用

            btn_act.setBackgroundResource(R.drawable.news_service_radius_app_color_light_blue);//设置激活按钮不可用时的背景

        }
    }
}
