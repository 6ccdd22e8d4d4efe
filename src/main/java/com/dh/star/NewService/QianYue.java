package com.dh.star.NewService;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.Entity.EnsureCopyRight;
import com.dh.star.Entity.GetCopyRightUrl;
import com.dh.star.Entity.GetCopyRightUrlResult;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.StandardClassResult;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.AndroidUtil;
import com.lidroid.xutils.util.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class QianYue extends BaseActivity implements View.OnClickListener{

    private WebView webview;
    private Button button;
    private String web_url;
    private TextView title_center_name,title_right;
    /**
     * Set only in onCreate from the "data" extra; getData and qianYue both dereference its
     * regsupportinfo, so the activity needs that extra to be present.
     */
    private GetSupportInofResult.DataEntity.UserdataEntity userdata;
    private String comid;
    /**
     * Stays 0 until the getWebUril reply arrives; qianYue sends whatever value is held at click
     * time, so a click before the page loads sends 0.
     */
    private int copyrightid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qian_yue);

        // getSerializableExtra returns null when the extra is absent, and getData would then throw
        // on userdata.getRegsupportinfo().
        userdata = (GetSupportInofResult.DataEntity.UserdataEntity) getIntent().getSerializableExtra("data");

        findV();
        initView();
        // Runs after findV because the request's success callback loads into webview.
        getData();
    }



    private void findV() {
        webview = (WebView) findViewById(R.id.webview);
        button = (Button)findViewById(R.id.button);
        button.setOnClickListener(this);
        View titleview = findViewById(R.id.include_tilte);

        title_center_name = (TextView)titleview.findViewById(R.id.title_name);
        title_right = (TextView)titleview.findViewById(R.id.title_right);
        View iv_back = titleview.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }
    private void initView() {
        title_center_name.setText("用户协议");
        title_right.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.button:
                qianYue();
                break;
        }
    }


    public void getData(){
        // Cached in a field because both getWebUril and qianYue send it.
        comid = userdata.getRegsupportinfo().getComid();

        getWebUril();
    }



    private void qianYue() {
        // 创建gson对象
        final Gson gson = new Gson();
        String time = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", time);
        String todeliverylistUrl = "http://" + uurl.wuliu + "/support/ensurecopyright.php";
        RequestParams params = new RequestParams(todeliverylistUrl);
        EnsureCopyRight mEnsureCopyRight = new EnsureCopyRight();
        mEnsureCopyRight.setApptype("xn");
        mEnsureCopyRight.setClienttype("android");
        mEnsureCopyRight.setSignature("");
        mEnsureCopyRight.setVersion(1);
        // Integer.parseInt throws NumberFormatException if the timestamp string is not a decimal
        // within int range; the same parsed value is sent as both timestamp and session.
        mEnsureCopyRight.setTimestamp(Integer.parseInt(time));
        EnsureCopyRight.DataEntity mDataEntity = mEnsureCopyRight.getDataEntity();
        mDataEntity.setSession(Integer.parseInt(time));

        // The uid is read from shared preferences under the key named by R.string.uid; a missing
        // or empty value is sent as "".
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(QianYue.this, QianYue.this.getString(R.string.uid)))) {
            mDataEntity.setUserid(AbSharedUtil.getString(QianYue.this, QianYue.this.getString(R.string.uid)));
        } else {
            mDataEntity.setUserid("");
        }
        mDataEntity.setComid(comid);
        if(AbStrUtil.isEmpty(""+copyrightid)){
            mDataEntity.setCopyrightid("0");
        }else {
            mDataEntity.setCopyrightid(""+copyrightid);
        }

        mDataEntity.setSupportID(userdata.getRegsupportinfo().getSupportID());

        mEnsureCopyRight.setData(mDataEntity);

        String GetSupportInfoData = gson.toJson(mEnsureCopyRight);
        Log.i("签约：", GetSupportInfoData);
        // The whole JSON body is sent as one parameter with an empty name rather than as separate
        // fields.
        params.addParameter("", GetSupportInfoData);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("签约返回：", result);
                StandardClassResult StandardResult = gson.fromJson(result, StandardClassResult.class);
                // A success code of 0 closes the screen; any other code shows the server's msg and
                // leaves the screen open so the user can press again.
                if (StandardResult.getData().getSuccess() == 0) {
                    toast("签约成功");
                    finish();
                } else {
                    toast(StandardResult.getData().getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean b) {
                toast("网络忙");
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                toast("网络忙");
                LogUtils.i(cex.toString());
            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    public void getWebUril(){
        // 创建gson对象
        final Gson gson = new Gson();
        String time = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", time);
        String todeliverylistUrl = "http://" + uurl.wuliu + "/support/getcopyrighturl.php";
        RequestParams params = new RequestParams(todeliverylistUrl);
        GetCopyRightUrl mGetCopyRightUrl = new GetCopyRightUrl();
        mGetCopyRightUrl.setApptype("xn");
        mGetCopyRightUrl.setClienttype("android");
        mGetCopyRightUrl.setSignature("");
        mGetCopyRightUrl.setVersion(1);
        mGetCopyRightUrl.setTimestamp(Integer.parseInt(time));
        GetCopyRightUrl.DataEntity mDataEntity = mGetCopyRightUrl.getDataEntity();
        mDataEntity.setSession(Integer.parseInt(time));

        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(QianYue.this, QianYue.this.getString(R.string.uid)))) {
            mDataEntity.setUserid(AbSharedUtil.getString(QianYue.this, QianYue.this.getString(R.string.uid)));
        } else {
            mDataEntity.setUserid("");
        }
        mDataEntity.setComid(comid);

        mGetCopyRightUrl.setData(mDataEntity);

        String GetSupportInfoData = gson.toJson(mGetCopyRightUrl);
        Log.i("获取签约地址：", GetSupportInfoData);
        params.addParameter("", GetSupportInfoData);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取签约地址返回：", result);
                GetCopyRightUrlResult StandardResult = gson.fromJson(result, GetCopyRightUrlResult.class);
                if (StandardResult.getData().getSuccess() == 0) {
                    web_url = StandardResult.getData().getUserdata().getUrl();
                    // This is the id qianYue later sends back with the confirmation.
                    copyrightid = StandardResult.getData().getUserdata().getCopyrightid();
                    AndroidUtil.setWebView(webview);
                    webview.loadUrl(web_url);
                } else {
                    toast(StandardResult.getData().getMsg());
                }

            }

            @Override
            public void onError(Throwable ex, boolean b) {
                toast("网络忙");
                LogUtils.i(ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                toast("网络忙");
                LogUtils.i(cex.toString());
            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }
}
