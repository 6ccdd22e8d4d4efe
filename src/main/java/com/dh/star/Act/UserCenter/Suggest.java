/*
 * Feedback screen. The confirm button builds a SetSuggest from the saved user id and phone plus
 * the typed text, and sends it as the userFeedback SOAP call on a worker thread. While the call
 * runs, a spinner dialog is shown, and timeOut starts a 20-second timer that closes it if no reply
 * has arrived. The worker reports through two Handlers: dialogHandler closes the spinner, and
 * resultHandler either toasts success and finishes or shows the no-network dialog. onResume shows
 * the installed version name.
 */
package com.dh.star.Act.UserCenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetSuggest;
import com.dh.star.Entity.SetSuggest;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.ido.util.StringUtil;
import com.ido.util.gsonUtil;
import com.lidroid.xutils.util.LogUtils;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/** 
 *  意见反馈
 *
 */

public class Suggest extends BaseActivity implements View.OnClickListener {

    @AbIocView(id = R.id.edt_name)
    private EditText edt_name;
    @AbIocView(id = R.id.edt_suggest)
    private EditText edt_suggest;
    @AbIocView(id = R.id.btn_confirm)
    private Button btn_confirm;
    @AbIocView(id = R.id.edt_phone)
    private EditText edt_phone;

    /**
     * Assigned only in button2.
     */
    WebView webview;

    /**
     * Static, so it is replaced on each onCreate and cleared when its screen is destroyed. A worker
     * thread sends to the Handler of the screen that started it.
     */
    public static Handler mHandler;
    /** 本页面自己的结果处理器 */
    private Handler resultHandler;
    /** 定时器序号, 只有最新的定时器有效 */
    private volatile int timeOutSeq;
    /** 显示网络时对话框的标志   false 表示未显示, true 表示正在显示 */
    private boolean isShowingDialog = false;
    /** 对话框 */
    private ProgressDialog dialog;
	private TextView version_code;

    /** 为对话框设定一个定时器, 以防关闭失败,默认时长20秒 */
    private Handler dialogHandler = new Handler() {
        // Any message closes the spinner. A what of 1 comes from the timer and also shows a
        // timeout toast; a what of 0 comes from the request thread.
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
        setContentView(R.layout.activity_suggest);
        version_code = (TextView)findViewById(R.id.version_code);
        
        initTitleIcon("意见反馈", 1, 0, "", "");
        initView();
        // Created on the main thread. A 200 toasts and closes the screen; a 500 shows the
        // no-network dialog unless the screen is already finishing.
        resultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200) {
                    toast(getString(R.string.do_success));
                    finish();
                } else if (msg.what == 500 && !isFinishing()) {
                    new NoNet(Suggest.this).showNoNetDialog();
                }
            }
        };
        mHandler = resultHandler;

    }

    /**
     * 
     *  找控件
     * 
     */

    private void initView() {
        btn_confirm.setOnClickListener(this);
    }

    
    
    @Override
	protected void onResume() {
		super.onResume();
    	// Refreshed on each resume. If the package lookup fails, getVersion returns the
    	// exception's text, and that text is shown after "v".
    	version_code.setText("v"+getVersion(this));
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For example, if screen A opens and then screen B opens, mHandler points to B's handler;
        // when A is destroyed, B's handler is kept.
        if (mHandler == resultHandler) {
            mHandler = null;
        }
    }

    /** 
     * 点击事件
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_confirm:
            SetSuggest suggest = new SetSuggest();
            suggest.setUserID(AbSharedUtil.getString(this, getString(R.string.uid)));
            suggest.setMobile(AbSharedUtil.getString(this, getString(R.string.phone)));
            suggest.setContent(StringUtil.getEditText(edt_suggest));
            // Sends the stored user id and phone, the suggestion text and the client type "0".
            suggest.setClientType("0");
            getRemoteInfo("userFeedback", suggest);

            break;
        }
    }

    /**
     * 联网获取信息
     * 
     * @param methodName 方法名
     * @param obj 参数
     */
    public void getRemoteInfo(final String methodName, final Object obj) {

        // A second request made while the spinner is up is still sent. Only the dialog and timer
        // setup are skipped, so the earlier timer keeps running.
        if (isShowingDialog) {
            LogUtils.e("对话框正在显示...");
        } else {
            // The dialog is built once and then reused. It cannot be cancelled with Back, so it
            // closes only through hideProgressDialog.
            if (dialog == null) {
                dialog = new ProgressDialog(this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置对话框风格
                dialog.setMessage("正在加载...");
                dialog.setIndeterminate(false);// 设置对话框是一个确定的进度或有个不确定的进度条
                dialog.setCancelable(false);// 设置是否可以通过点击Back键取消对话框
            }
            try {
                dialog.show();
                // The flag is set, and the timer started, only if show succeeds; a failed show
                // leaves no timer behind.
                isShowingDialog = true;
                timeOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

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
                // Plain SOAP 1.1 request with a single argument, arg0, that carries obj as JSON.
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

                        result = envelope.bodyIn.toString();
                        LogUtils.i("接口" + methodName + "返回: " + result);
                        // Closes the spinner as soon as any body arrives, before parsing. The
                        // catch below also sends 0; a second close is only logged, because
                        // hideProgressDialog checks the flag.
                        dialogHandler.sendEmptyMessage(0);
                        // This splits on the first "=" only. "x{return={"retCode":"0"}; }" gives
                        // "{"retCode":"0"}; }", and dropping 3 characters leaves the JSON. An "="
                        // inside the JSON stays in it.
                        result = result.split("=", 2)[1];
                        result = result.substring(0, result.length() - 3);
                        LogUtils.i("webservice: " + result);

                        GetSuggest temp = gsonUtil.getInstance().json2Bean(result,
                                GetSuggest.class);

                        // A retCode of "0" means success. Any other code, or any exception, sends
                        // 500.
                        if (temp.getRetCode().equals("0")) {
                            resultHandler.sendEmptyMessage(200);
                        } else {

                            resultHandler.sendEmptyMessage(500);
                        }

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    dialogHandler.sendEmptyMessage(0);
                    resultHandler.sendEmptyMessage(500);

                }
            }
        }).start();
    }

    /**
     * Dismisses only while the flag says the dialog is up. The flag is cleared only after dismiss
     * succeeds, so a failed dismiss leaves it set and a later call tries again.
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

    private void timeOut() {
        // For example, if requests take seq 1 and then seq 2, timer 1 wakes, finds 1 != 2 and does
        // nothing, which leaves timer 2 to decide.
        final int seq = ++timeOutSeq;
        new Thread(new Runnable() {
            public void run() {

                try {
                    // After a fixed 20000 ms the timer closes the dialog only if it is still
                    // the latest timer started.
                    Thread.sleep(20000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Also does nothing when a reply has already closed the dialog. timeOutSeq is
                // volatile, so this thread reads the newest number.
                if (seq == timeOutSeq && isShowingDialog && dialog != null) {
                    dialogHandler.sendEmptyMessage(1);

                }
            }
        }).start();
    }

    /** 用 WebView 加载本地网页 */
    public void button2(View view) {

        // Replaces the whole screen with a WebView that loads a bundled page with JavaScript on;
        // after this, the form views are no longer displayed.
        webview = new WebView(this);
        webview.setBackgroundColor(Color.BLACK);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("file:///android_asset/third.html");
        setContentView(webview);

    }
    
    
    /**
     * 
     *   获取程序的版本号
     *
     * @param context
     * @return
     */
    
	public static String getVersion(Context context) {
		// Reads versionName for this app's own package. On NameNotFoundException, the exception's
		// text is returned as the version.
		String version = null;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = e.toString();
		}
		return version;
	}

}
