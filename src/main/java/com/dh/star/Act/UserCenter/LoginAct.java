/*
 * Runs the login screen. Two text watchers enable the login button only when both fields hold
 * text. A click checks the input and sends the phone number and StringUtil.getMd5Value of the
 * password as JSON in a SOAP call on a worker thread. Results reach three main-thread Handlers:
 * dialogHandler closes the shared ProgressDialog or reports a timeout, the static mHandler shows
 * success, rejection and network messages, and mServiceHandler finishes the follow-up chain. After
 * a successful login the profile goes to shared preferences, a second SOAP call fetches the user's
 * services and stores the earliest start time per service key, and an HTTP POST then sets
 * service_bind. The dialog, isShowingDialog and timeOutSeq are shared by both SOAP calls, so only
 * the newest timeout timer can report.
 */
package com.dh.star.Act.UserCenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.MyDialogWrap;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetData.SetDefaultVersion;
import com.dh.star.Entity.GetLogin;
import com.dh.star.Entity.GetMyService;
import com.dh.star.Entity.GetMyServiceDataService;
import com.dh.star.Entity.GetSupportInfo;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.SetMyService;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * FileName: LoginAct.java
 * Description:登录界面
 */
public class LoginAct extends BaseActivity implements OnClickListener {

    /**
     * Bound from the layout by id through the AbIocView annotation; onCreate uses these fields
     * right after setContentView, so that call must already have filled them.
     */
    @AbIocView(id = R.id.iv_back)
    View iv_back;
    @AbIocView(id = R.id.btn_login)
    private Button btn_login;
    @AbIocView(id = R.id.edt_phone)
    private EditText edt_phone;
    @AbIocView(id = R.id.edt_id)
    private EditText edt_id;
    @AbIocView(id = R.id.clear1)
    ImageView clear1;
    @AbIocView(id = R.id.clear2)
    ImageView clear2;
    @AbIocView(id = R.id.ll_clear)
    LinearLayout ll_clear;
    @AbIocView(id = R.id.ll_register)
    private Button ll_register;
    /**
     * Looked up with findViewById in onCreate rather than by annotation; its click opens the
     * activity class named findpsd.
     */
    private TextView findpsd;

    /**
     * Services of the logged-in user, assigned by the getMyServiceInfo worker thread before it
     * sends 200 to mServiceHandler, and read only inside that handler on the main thread.
     */
    private List<GetMyServiceDataService> list;


    /**
     * One ProgressDialog shared by the login call and the service call; created on first use and
     * reused afterwards.
     */
    private ProgressDialog dialog;
    /**
     * Set true after the dialog is shown, cleared only when hideProgressDialog dismisses it, and
     * checked by the timeout thread before it reports anything.
     */
    private boolean isShowingDialog = false;
    /**
     * Sequence number of the most recent timeout timer; volatile because the main thread
     * increments it and each timer thread reads it after sleeping.
     */
    private volatile int timeOutSeq;

    @AbIocView(id = R.id.version_code)
    TextView version_code;



    /**
     * 编辑状态下默认隐藏密码true表示开启密码
     */
    private boolean password_is_visible = false;

    /**
     * 验证次数
     */
    private int num =2;

    /**
     * Static handler that onCreate replaces on each run; the login worker posts codes to it: 200
     * success toast, 500 no-network dialog, 10001 rejection message plus retry dialog, 99 closes
     * the screen, and 1, which is sent when getChpwd is 1 but is handled with no action.
     */
    public static Handler mHandler;
    //消息处理handler
    private Handler dialogHandler = new Handler() {
        // Runs on the main thread; what 1 comes from the timeout timer and adds a toast, and every
        // code ends by closing the progress dialog, so worker threads send 0 just to dismiss it.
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

    /**
     * Preference keys for the tracked service types; each key stores a boolean flag, and the same
     * key with the suffix _time stores a start time.
     */
    private String[] strService = {"JJFW", "ZZGH", "DZYY", "ZJFW", "YDFW", "JYFW", "ZXFW"};
    //消息处理handler
    private Handler mServiceHandler = new Handler() {
        // Handles the service-call result on the main thread: 200 stores per-service state and
        // then starts the support-info request, 500 shows the no-network dialog unless the
        // activity is finishing.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                Log.i("得到个人信息完成", "1");
                // With an empty list the flags and times from an earlier login stay as they were;
                // otherwise all seven keys are reset first, so a service the user no longer has
                // reads as false with an empty time.
                if (list.size() != 0) {
                    for (int y = 0; y < strService.length; y++) {
                        AbSharedUtil.putBoolean(LoginAct.this, strService[y], false);
                        AbSharedUtil.putString(LoginAct.this, strService[y] + "_time", "");
                    }
                    // For every key, each matching service entry is checked; the first match
                    // stores its start time, later matches replace it only when they start
                    // earlier. Two JJFW entries starting at 300 then 200: the first stores true
                    // and 300, the second sees 300 > 200 and stores 200.
                    for (int y = 0; y < strService.length; y++) {
                        for (int x = 0; x < list.size(); x++) {
                            if (list.get(x).getYmServerType().equals(strService[y])) {
                                //首次匹配时记录开始时间，之后保留较早的开始时间
                                if (!AbSharedUtil.getBoolean(LoginAct.this, strService[y], false)) {
                                    AbSharedUtil.putBoolean(LoginAct.this, strService[y], true);
                                    AbSharedUtil.putString(LoginAct.this, strService[y] + "_time", list.get(x).getValidStarttime());
                                } else if (Long.parseLong(AbSharedUtil.getString(LoginAct.this, strService[y] + "_time")) > Long.parseLong(list.get(x).getValidStarttime())) {
                                    AbSharedUtil.putBoolean(LoginAct.this, strService[y], true);
                                    AbSharedUtil.putString(LoginAct.this, strService[y] + "_time", list.get(x).getValidStarttime());
                                }
                            }
                        }
                    }
                }
                Log.i("得到个人信息完成", "2");
                // The support-info request starts only after the service flags are stored, with an
                // empty support id and type USER, so its reply sets service_bind.
                getSupporid("", "USER");

            } else if (msg.what == 500 && !isFinishing()) {
                new NoNet(LoginAct.this).showNoNetDialog();
            }
        }

        ;
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come first because the annotated fields used below come from this
        // layout.
        setContentView(R.layout.activity_login);
        // Each new instance starts with the password flag off and two remaining login attempts.
        password_is_visible = false;
        num =2;
        clear1.setOnClickListener(this);
        clear2.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
        // Both watchers apply the same rule after every edit: the button is enabled, with the open
        // background and white text, only when both the phone and password fields are non-empty;
        // otherwise it is disabled with the closed background.
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (AbStrUtil.isEmpty(edt_phone.getText().toString()) || AbStrUtil.isEmpty(edt_id.getText().toString())) {
                    btn_login.setBackgroundResource(R.drawable.denglu_close_icon);
                    btn_login.setEnabled(false);
                    btn_login.setTextColor(getResources().getColor(R.color.text_color_2d6eb6));
                } else {
                    btn_login.setBackgroundResource(R.drawable.denglu_open_icon);
                    btn_login.setEnabled(true);
                    btn_login.setTextColor(getResources().getColor(R.color.white));
                }

            }
        });
        // Same check as the phone watcher, so editing either field re-evaluates the pair.
        edt_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (AbStrUtil.isEmpty(edt_phone.getText().toString()) || AbStrUtil.isEmpty(edt_id.getText().toString())) {
                    btn_login.setBackgroundResource(R.drawable.denglu_close_icon);
                    btn_login.setEnabled(false);
                    btn_login.setTextColor(getResources().getColor(R.color.text_color_2d6eb6));
                } else {
                    btn_login.setBackgroundResource(R.drawable.denglu_open_icon);
                    btn_login.setEnabled(true);
                    btn_login.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        findpsd= (TextView) findViewById(R.id.findpsd);
        iv_back.setOnClickListener(this);
        // Shows the package versionName with a v prefix; if the package lookup fails, getVersion
        // returns the exception text and that is shown instead.
        version_code.setText("v" + getVersion(LoginAct.this));

        findpsd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the activity class named findpsd; the TextView field with the same name
                // only triggers it.
                Intent intent = new Intent(LoginAct.this,findpsd.class);
                startActivity(intent);
            }
        });

        // initView sends clicks on the register and login buttons to this activity's onClick.
        initView();

        // Created on the main thread inside onCreate, so messages posted from the worker thread
        // run on the UI thread; being static, it always points at the most recently created
        // instance.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200) {
                    Toast.makeText(LoginAct.this, "登录成功", Toast.LENGTH_SHORT).show();
                }
                if (msg.what == 500 && !isFinishing()) {
                    new NoNet(LoginAct.this).showNoNetDialog();
                }
                if (msg.what == 99) {
                    finish();
                }
                // Login rejected by the server: shows its retMsg and the retry dialog, which also
                // uses up one of the remaining attempts.
                if (msg.what == 10001) {
                    GetLogin getLogin = (GetLogin) msg.obj;
                    toast(getLogin.getRetMsg());
                    showDialogLogin(true);
                }
                if (msg.what == 1) {

                }
            }

            ;
        };
    }


    private void initView() {
        ll_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // One click handler serves back, clearing the phone field, password visibility, login and
        // register.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clears only the phone field; the phone TextWatcher then disables the login button
            // because the field is empty.
            case R.id.clear1:
                edt_phone.setText("");
                break;
            // clear2 and ll_clear both toggle how the password field is rendered.
            case R.id.clear2:
            case R.id.ll_clear:
                // When the flag is true the text is shown with HideReturnsTransformationMethod and
                // the open icon, and the flag turns false; otherwise the text is masked with
                // PasswordTransformationMethod and the closed icon, and the flag turns true.
                if (password_is_visible) {
                    password_is_visible = false;
                    edt_id.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    clear2.setBackgroundResource(R.drawable.icon_kj_open2);
                } else {
                    password_is_visible = true;
                    edt_id.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    clear2.setBackgroundResource(R.drawable.icon_kj_close);
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                edt_id.setSelection(edt_id.getText().length());
                break;
            case R.id.btn_login:
                // Once num reaches 0 no request is sent and only the too-many-attempts dialog
                // appears. num starts at 2 and drops by one per server rejection, so after two
                // rejections the third click is blocked.
                if (num <= 0) {
                    showDialogLogin(false);
                } else {
                    // A blank phone or password shows a toast and breaks out of the switch before
                    // any request is built.
                    if (StringUtil.isBlank(StringUtil.getEditText(edt_phone))) {
                        toast("请输入手机");
                        break;
                    }
                    if (StringUtil.isBlank(StringUtil.getEditText(edt_id))) {
                        toast("请输入密码");
                        break;
                    }
                    UserLogin set = new UserLogin();
                    set.setUsername(StringUtil.getEditText(edt_phone));
                    // The password goes out only as the value from StringUtil.getMd5Value; the
                    // phone text is the username, with fixed app type xn, client type android and
                    // version 1.
                    set.setPwd(StringUtil.getMd5Value(StringUtil.getEditText(edt_id)));
                    set.setApptype("xn");
                    set.setClienttype("android");
                    set.setVersion(1);
                    getUserLogin("userLogin", set);
                }

                break;
            case R.id.ll_register:
                intentAct(RegisterAct.class);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                break;
            default:
                break;
        }
    }

    /**
     * Shows the shared progress dialog and arms a 20-second timeout unless the dialog is already
     * up. In either case it then starts a worker thread that sends obj as JSON in the arg0
     * property of a SOAP call named methodName and dispatches the parsed GetLogin result to the
     * handlers.
     */
    public void getUserLogin(final String methodName, final Object obj) {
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
            // An exception from showing the dialog is only logged; the flag and timer are then
            // skipped, but the request thread below still starts.
            try {
                dialog.show();
                isShowingDialog = true;
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new Thread(
                new Runnable() {
                    public void run() {
                        SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                        // The request object is serialized with gsonUtil and passed as one string
                        // argument.
                        rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                                SoapEnvelope.VER10);
                        envelope.dotNet = false;
                        envelope.bodyOut = rpc;
                        envelope.setOutputSoapObject(rpc);
                        HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                        try {
                            // 请求体含密码摘要，不写入日志
                            LogUtils.i("soap请求: " + methodName);
                            // Blocking network call, which is why it runs on its own thread
                            // instead of the main thread.
                            transport.call(null, envelope);
                            if (envelope == null) {
                                LogUtils.e("webservice返回为空");
                            } else {
                                final String t = envelope.bodyIn.toString();
                                LogUtils.i("接口" + methodName + "返回: " + t);
                                // The dismiss message is sent as soon as a reply arrives, before
                                // parsing; the catch block sends it too, so the dialog closes on
                                // both paths.
                                dialogHandler.sendEmptyMessage(0);
                                // ksoap2 renders the body as name{return=value; }, so splitting at
                                // the first = (limit 2 keeps any = inside the JSON) and dropping
                                // the last three characters removes the trailing '; }'. For
                                // userLoginResponse{return={"retCode":0}; } this leaves
                                // {"retCode":0}.
                                String temp = t.split("=", 2)[1];
                                temp = temp.substring(0, temp.length() - 3);
                                LogUtils.i("webservice: " + temp);
                                GetLogin obj = gsonUtil.getInstance()
                                        .json2Bean(temp, GetLogin.class);
                                // retCode 0 means success: 200 goes to mHandler for the toast,
                                // then profile fields are saved under keys taken from string
                                // resources; getSupporid later reads the uid key back.
                                if (obj.getRetCode() == 0) {
                                    mHandler.sendEmptyMessage(200);
                                    AbSharedUtil.putString(LoginAct.this, getString(R.string.uid), obj.getInfo().getUserID());
                                    AbSharedUtil.putString(LoginAct.this, getString(R.string.userName), obj.getInfo().getUserName());
                                    AbSharedUtil.putString(LoginAct.this, getString(R.string.phone), obj.getInfo().getMobileMain());
                                    AbSharedUtil.putString(LoginAct.this, getString(R.string.id), obj.getInfo().getIdCardNum());
                                    AbSharedUtil.putString(LoginAct.this, getString(R.string.sex), obj.getInfo().getSex() + "");
                                    AbSharedUtil.putString(LoginAct.this, getString(R.string.birthday), obj.getInfo().getBirthday());
                                    AbSharedUtil.putString(LoginAct.this, getString(R.string.user_province), obj.getInfo().getProvince());
                                    AbSharedUtil.putString(LoginAct.this, getString(R.string.user_province), obj.getInfo().getProvince());
                                    AbSharedUtil.putString(LoginAct.this, getString(R.string.user_city), obj.getInfo().getCity());

                                    // A getChpwd value of 1 sends code 1, which mHandler receives
                                    // without taking any action.
                                    if (obj.getInfo().getChpwd() == 1) {
                                        mHandler.sendEmptyMessage(1);
                                    }
                                    // An empty support id from ex_info is saved as an empty
                                    // string, so the value from an earlier login does not remain.
                                    if (AbStrUtil.isEmpty(obj.getEx_info().getSupportid())) {
                                        Log.i("obj.getSIDS()", "销售员supportID信息为空");
                                        AbSharedUtil.putString(LoginAct.this, getString(R.string.supportid_nickname), "");
                                    } else {
                                        AbSharedUtil.putString(LoginAct.this, getString(R.string.supportid_nickname), obj.getEx_info().getSupportid());
                                        Log.i("1111111111111", obj.getEx_info().getSupportid());
                                        Log.i("1111111111111", obj.getEx_info().getState());

                                    }
                                    //登录成功后查看个人服务
                                    final SetMyService set = new SetMyService();
                                    set.setMobileMain(obj.getInfo().getMobileMain());
                                    set.setUserID(obj.getInfo().getUserID());
                                    set.setGetAll("0");
                                    // getMyServiceInfo shows the ProgressDialog, so it is posted
                                    // to a main-thread handler. The dismiss message sent to
                                    // dialogHandler was queued earlier on the same looper, so the
                                    // old dialog closes, and its flag clears, before the new one
                                    // is shown.
                                    mServiceHandler.post(new Runnable() {
                                        public void run() {
                                            getMyServiceInfo("getymUserServices", set);
                                        }
                                    });

                                } else {
                                    // On rejection the whole GetLogin goes in msg.obj so the main
                                    // thread can show its retMsg.
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = 10001;
                                    msg.obj = obj;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        } catch (Exception e) {
                            // Any network or parse failure closes the dialog and reaches the
                            // no-network dialog through code 500.
                            e.printStackTrace();
                            dialogHandler.sendEmptyMessage(0);
                            mHandler.sendEmptyMessage(500);
                        }
                    }
                }
        ).start();
    }

    //关闭dialog
    private void hideProgressDialog() {
        // Dismisses only while the flag says the dialog is up; the flag is cleared only after
        // dismiss returns, so a dismiss that throws leaves it set.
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

    private void timeOut() {
        // Each call claims a new sequence number. After 20 seconds the timer reports a timeout
        // only if no newer timer has started and the dialog is still up. Login arms timer 1 and
        // the service call arms timer 2; when timer 1 wakes, timeOutSeq is 2, so it does nothing.
        final int seq = ++timeOutSeq;
        new Thread(
                new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(20000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (seq == timeOutSeq && isShowingDialog && dialog != null) {
                            // Goes to dialogHandler, which shows the timeout toast and closes the
                            // dialog on the main thread.
                            dialogHandler.sendEmptyMessage(1);
                        }
                    }
                }
        ).start();
    }

    /**
     * Same dialog and timeout handling as getUserLogin, then a worker thread calls methodName with
     * obj as JSON and passes the service list to mServiceHandler.
     */
    public void getMyServiceInfo(final String methodName, final Object obj) {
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
        new Thread(
                new Runnable() {
                    public void run() {
                        SoapObject rpc = new SoapObject(uurl.NAME_SPACE, methodName);
                        rpc.addProperty("arg0", gsonUtil.getInstance().toJson(obj));
                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
                        envelope.dotNet = false;
                        envelope.bodyOut = rpc;
                        envelope.setOutputSoapObject(rpc);
                        HttpTransportSE transport = new HttpTransportSE(uurl.END_POINT);
                        try {
                            LogUtils.i("soap请求参数:" + "\n" + envelope.bodyOut);
                            transport.call(null, envelope);
                            if (envelope == null) {
                                LogUtils.e("webservice返回为空");
                            } else {
                                final String t = envelope.bodyIn.toString();
                                LogUtils.i("接口" + methodName + "返回: " + t);
                                dialogHandler.sendEmptyMessage(0);
                                // Here the text after return= is kept, and the last three
                                // characters, the trailing '; }', are dropped, leaving the JSON
                                // for GetMyService.
                                String temp = t.split("return=")[1];
                                temp = temp.substring(0, temp.length() - 3);
                                LogUtils.i("webservice: " + temp);
                                GetMyService obj = gsonUtil.getInstance()
                                        .json2Bean(temp, GetMyService.class);
                                // list is assigned before retCode is checked and before 200 is
                                // sent, so the handler reads this response's services.
                                list = obj.getData().getServices();
                                // retCode is a string here and is compared with "0" as text; any
                                // other value leads to the no-network dialog through code 500.
                                if (obj.getRetCode().equals("0")) {
                                    mServiceHandler.sendEmptyMessage(200);
                                } else {
                                    mServiceHandler.sendEmptyMessage(500);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dialogHandler.sendEmptyMessage(0);
                            mServiceHandler.sendEmptyMessage(500);
                        }
                    }
                }
        ).start();

    }

    /**
     * 获取当前程序的版本号
     *
     * @param context
     * @return
     */
    public static String getVersion(Context context) {
        // Returns this app's versionName from the package manager; on NameNotFoundException it
        // returns the exception text instead of a version.
        String version = "";
        try {
            //获取包管理器
            PackageManager pm = context.getPackageManager();
            //获取包信息
            PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(), 0);
            //获取版本号
            version = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = e.toString();
        }
        return version;
    }

    /**
     * 当用户点击返回键时，调用此方法，使用Activity自带的finish()方法，销毁Activity
     *
     * @param keyCode keyCode 点击事件传递进来的keyCode
     * @param event   event 点击事件传递进来的KeyEvent事件
     * @return
     * @method onKeyDown
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled: the activity finishes with the push_up_out
        // exit animation and the event is consumed; repeats and other keys go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            LoginAct.this.finish();
            LoginAct.this.overridePendingTransition(0, R.anim.push_up_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds a focus listener that shows clear1 only while the phone field has focus and holds text,
     * and hides it in every other case.
     */
    public void fouce1() {
        edt_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!AbStrUtil.isEmpty(edt_phone.getText().toString())) {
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
     * Same focus rule as fouce1, applied to the password field and clear2.
     */
    public void fouce2() {
        edt_id.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!AbStrUtil.isEmpty(edt_id.getText().toString())) {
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

    //获取服务专员信息
    public void getSupporid(String supportID, final String type) {


        // The GetTimeStamp string is parsed with Integer.parseInt and used as both the top-level
        // timestamp and the data session, so it must be numeric and fit in an int.
        GetTimeStamp getTimeStamp = new GetTimeStamp();
        String sessionid = getTimeStamp.genTimeStamp();

        Log.i("sjian-----", sessionid);
        String url = "http://" + uurl.wuliu + "/support/getSupportInfo.php";

        RequestParams params = new RequestParams(url);
        GetSupportInfo getSupportInfo = new GetSupportInfo();
        getSupportInfo.setApptype("xn");
        getSupportInfo.setClienttype("android");
        getSupportInfo.setSignature("");
        getSupportInfo.setVersion(1);
        getSupportInfo.setTimestamp(Integer.parseInt(sessionid));
        GetSupportInfo.DataEntity dataEntity = getSupportInfo.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));

        // Sends the uid saved by a successful login when one is present, otherwise an empty user
        // id.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(LoginAct.this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(LoginAct.this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        dataEntity.setSupportID(supportID);
        dataEntity.setType(type);
        getSupportInfo.setData(dataEntity);

        final Gson gson = new Gson();
        String httpJson = gson.toJson(getSupportInfo);
        Log.i("获取服务专员信息：", httpJson);
        // The whole request is posted as one JSON string under a parameter with an empty name.
        params.addParameter("", httpJson);

        x.http().post(params, new org.xutils.common.Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                Log.i("获取服务专员信息返回：", s);
                GetSupportInofResult getSupportInofResult = gson.fromJson(s, GetSupportInofResult.class);
                // Success 0 means accepted. For any type other than SUPPORT, service_bind takes
                // the registration support id if it is neither 0 nor empty, else the plain support
                // id under the same test, else an empty string; SetDefaultVersion is then created
                // with the task-root flag, true and 4.
                if (getSupportInofResult.getData().getSuccess() == 0) {
                    if (!"SUPPORT".equals(type)) {
                        GetSupportInofResult.DataEntity.UserdataEntity userdataEntity = getSupportInofResult.getData().getUserdata();
                        //如果存在注册服务专员信息则service_bind设置为注册服务专员信息
                        if (!"0".equals(userdataEntity.getRegsupportinfo().getSupportID()) && !"".equals(userdataEntity.getRegsupportinfo().getSupportID())) {
                            AbSharedUtil.putString(LoginAct.this, "service_bind", userdataEntity.getRegsupportinfo().getSupportID());
                        } else if (!"0".equals(userdataEntity.getSupportinfo().getSupportID()) && !"".equals(userdataEntity.getSupportinfo().getSupportID())) {
                            AbSharedUtil.putString(LoginAct.this, "service_bind", userdataEntity.getSupportinfo().getSupportID());
                        } else {
                            AbSharedUtil.putString(LoginAct.this, "service_bind", "");
                        }
                    }
                    new SetDefaultVersion(LoginAct.this, isTaskRoot(), true, 4);
                } else {
                    // Any other success value shows the server's message as a toast.
                    toast(getSupportInofResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Errors and cancellation both show the same busy-network toast and only log the
                // cause.
                toast("网络忙");
                LogUtils.i(throwable.toString());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
                toast("网络忙");
                LogUtils.i(e.toString());
            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * With isAgain true the text shows the current num and then decrements it, so the first
     * rejection reports 2 and the second reports 1; with false it shows the too-many-attempts text
     * and leaves num unchanged.
     */
    public void showDialogLogin(boolean isAgain) {
        View mLinearLayout = getLayoutInflater().inflate(R.layout.confirm_dialog, null);
        final MyDialogWrap builder = new MyDialogWrap(LoginAct.this, 0, 0,
                mLinearLayout, R.style.dialog);
        TextView confirm = (TextView) mLinearLayout.findViewById(R.id.confirm);
        TextView tv_content = (TextView) mLinearLayout.findViewById(R.id.tv_content);
        if (isAgain) {
            tv_content.setText("账号或密码错误你还可以重试" + num + "次");
            num--;
        } else {
            tv_content.setText("您输入的次数过多，请稍后再试");
        }
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm view is the only control in this layout wired to close the dialog.
                builder.dismiss();
            }
        });
        builder.show();
    }
}
