/*
 * Shows a web page in an embedded WebView, taking its title, address, share text and share image
 * from the launching intent, with a title-bar share icon and a back button that walks the web
 * history. When the title is "基因健康", onResume starts a one-second timer through timeWork that
 * keeps raising time while isWork stays true. onPause clears isWork and, if at least 30 seconds
 * were counted, reportgeneused posts the count as JSON to the server. The fields filled in
 * onCreate are read later by the share listener and the timing logic, so onCreate must run first.
 */
package com.dh.star.Act;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.ioc.AbIocView;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetData.Share;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.Reportgeneused;
import com.dh.star.Entity.StandardClassResult;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.AndroidUtil;
import com.ido.util.StringUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description: 新闻详情页面，嵌入webview
 * @File: Ddtail.java
 */
public class Ddtail extends BaseActivity {

    private TextView title_center_name;

    private View iv_back;

    @AbIocView(id = R.id.wv_web)
    private WebView wv_web;

    private String url = "", Text = "", ImageUrl = "", title1 = "";
    /**
     * Last URL seen by the back button. Because it starts empty, the first press only records the
     * current page and never closes the activity.
     */
    String finalUrl = "";
    private int time;//记录停留的时间，每秒加1
    private boolean isWork;//循环事件，是否继续成立

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        //接收intent里面传过来的窗台值
        title1 = this.getIntent().getExtras().getString("title", "星宁之家");
        url = this.getIntent().getExtras().getString("url", "");
        Text = this.getIntent().getExtras().getString("Text", "星宁之家");
        ImageUrl = this.getIntent().getExtras().getString("ImageUrl", "");
        Log.i("网站地址1", url);
        initView();//初始化view
        initData();//初始化数据
    }

    /**
     * 初始化view
     */
    private void initView() {
        View title = findViewById(R.id.include_tilte);
        title_center_name = ((TextView) title.findViewById(R.id.title_name));//标题
        TextView title_right = ((TextView) title.findViewById(R.id.title_right));//分享
        title_right.setVisibility(View.GONE);
        iv_back = title.findViewById(R.id.iv_back);//返回按钮
        ImageView right_img = (ImageView) title.findViewById(R.id.right_img);//分享小图标
        //分享页面的点击事件
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share share = new Share(Ddtail.this);
                // The share uses the values read in onCreate, not the WebView's current address,
                // so the shared link stays the first loaded url even after the user navigates.
                share.showShare(title1, Text, ImageUrl, url);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //标头是否为空，为空的话显示传过来的固定的文字
        if (!StringUtil.isBlank(title1)) {
            title_center_name.setText(title1);
        }
        //设置webview
        AndroidUtil.setWebView(wv_web);
        //显示网址内容
        wv_web.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both are reset before the title check, so each visit is timed from zero and a stay is
        // never added to an earlier one.
        isWork = false;
        time = 0;//记录标示为基因就开始计时
        if ("基因健康".equals(title1)) {
            //每隔1秒记录1次
            timeWork(true);
        }
        //web界面的后退按钮的点击事件
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //网页后退
                wv_web.goBack();
                //后退后地址与上次相同，说明已无法后退，关闭页面
                String url = wv_web.getUrl();
                // A press closes the page only when getUrl returns the same value the previous
                // press stored; otherwise the new value is stored. With no history left, two
                // presses are needed: the first records the URL and the second matches it.
                if (finalUrl.equals(url)) {
                    finish();
                } else {
                    finalUrl = url;
                }

                Log.i("网站地址", url);
            }
        });
    }

    /**
     * 循环事件
     */
    protected void timeWork(boolean b) {
        // The flag is stored first, so passing false stops the chain. Each posted runnable
        // rechecks isWork before scheduling the next one, so clearing it elsewhere ends the loop
        // after at most one more increment.
        isWork = b;
        if (isWork) {
            //每隔1秒记录一次
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    time++;
                    Log.i("过去了", time + "");
                    //如果循环事件成立，就继续循环
                    if (isWork) {
                        timeWork(true);
                    }
                }
            }, 1 * 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //循环事件作废
        isWork = false;
        // A report is sent only for the "基因健康" title and only when time reached 30 or more. A
        // 29-second stay sends nothing, while a 30-second stay sends duration 30.
        if ("基因健康".equals(title1)) {
            //如果每次留存时间超过30的话，就上传
            if (time >= 30) {
                reportgeneused();
            }
        }
    }


    /**
     * 基因健康页面停留时间超过30秒时，上报服务器
     */
    public void reportgeneused() {
        //获取当前时间戳
        GetTimeStamp getTimeStamp = new GetTimeStamp();
        // This one stamp string fills timestamp, session and starttime, so all three carry the
        // same value.
        String sessionid = getTimeStamp.genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/yuanmeng/reportgeneused.php";
        RequestParams params = new RequestParams(url);
        final Gson gson = new Gson();
        Reportgeneused reportgeneused = new Reportgeneused();
        reportgeneused.setApptype("xn");
        reportgeneused.setClienttype("android");
        reportgeneused.setSignature("");
        reportgeneused.setVersion(1);
        // Integer.parseInt throws NumberFormatException if the stamp is not a decimal that fits in
        // an int, which ends this method before any request is sent.
        reportgeneused.setTimestamp(Integer.parseInt(sessionid));
        Reportgeneused.DataEntity dataEntity = reportgeneused.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        // A missing or empty stored uid is sent as an empty userid rather than being left unset.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
            dataEntity.setUserid(AbSharedUtil.getString(this, getString(R.string.uid)));
        } else {
            dataEntity.setUserid("");
        }
        dataEntity.setStarttime(Integer.parseInt(sessionid));
        dataEntity.setDuration(time);
        reportgeneused.setData(dataEntity);
        String json = gson.toJson(reportgeneused);
        Log.i("上报是否有可能为基因用户：", json);
        // The whole JSON document is passed as one value under an empty parameter name, rather
        // than as separate fields.
        params.addParameter("", json);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means any cached reply is not taken as the result.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("上报是否有可能为基因用户返回：", result);
                StandardClassResult standardClassResult = gson.fromJson(result, StandardClassResult.class);
                // A success value of 0 means the report was accepted and is only logged; any other
                // value shows the server's msg as a toast.
                if (standardClassResult.getData().getSuccess() == 0) {
                    Log.i("上报是否有可能为基因用户返回：", "成功了");
                } else {
                    toast(standardClassResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request or network error shows the no-network dialog, unless the page was left.
                if (!isFinishing()) {
                    NoNet noNet = new NoNet(Ddtail.this);
                    noNet.showNoNetDialog();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
