/*
 * Opens one of two web pages, health assessment or gene health, whose address is fetched from the
 * server on each tap. A tap picks the mode: 0 for assessment, 1 for gene health. The mode selects
 * the endpoint, and the returned URL is passed with a matching title to Tab01Web. Only gene health
 * requires a stored user id; assessment sends an empty id when none is stored. Failure or
 * cancellation opens the no-network dialog.
 */
package com.dh.star.NewService;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.Tab01Web;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GethealthurlResult;
import com.dh.star.Entity.StandardClass;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Health extends BaseActivity implements View.OnClickListener {
    // 健康评估 基因健康
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        initTitleIcon("健康评估", 1, 0, "", "");
        findV();
    }

    private void findV() {
        View jianyi = findViewById(R.id.jy);
        View pinggu = findViewById(R.id.jiankangpinggu);
        jianyi.setOnClickListener(this);
        pinggu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jy:
                // Gene health stops here with a "please log in" toast when no user id is stored,
                // so no request is sent.
                if (AbStrUtil.isEmpty(AbSharedUtil.getString(this, getString(R.string.uid)))) {
                    toast("请登录");
                    return;
                }
                getgethealthurl(1);
                break;
            // Assessment has no login check and can be requested without a user id.
            case R.id.jiankangpinggu:
                getgethealthurl(0);
                break;
        }
    }

    /**
     * 获取健康评估或基因健康URL
     */
    public void getgethealthurl(final int from) {
        GetTimeStamp getTimeStamp = new GetTimeStamp();
        String sessionid = getTimeStamp.genTimeStamp();
        Log.i("sjian-----", sessionid + "");

        String url;
        if (from == 0) {
            url = "http://" + uurl.wuliu + "/yuanmeng/gethealthurl.php";
        } else {
            url = "http://" + uurl.wuliu + "/yuanmeng/getgeneurl.php";
        }
        final RequestParams mRequestParams = new RequestParams(url);

        StandardClass mStandardClass = new StandardClass();
        mStandardClass.setApptype("xn");
        mStandardClass.setClienttype("android");
        mStandardClass.setSignature("");
        mStandardClass.setVersion(1);
        // The timestamp string is parsed as an int for both timestamp and session. A non-numeric
        // or out-of-range value throws NumberFormatException before posting.
        mStandardClass.setTimestamp(Integer.parseInt(sessionid));

        StandardClass.DataEntity mDataEntity = mStandardClass.getDataEntity();
        mDataEntity.setSession(Integer.parseInt(sessionid));
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(Health.this, getString(R.string.uid)))) {
            mDataEntity.setUserid(AbSharedUtil.getString(Health.this, getString(R.string.uid)));
        } else {
            mDataEntity.setUserid("");
        }
        mStandardClass.setData(mDataEntity);

        final Gson gson = new Gson();
        final String queryNearProduct_str = gson.toJson(mStandardClass);
        Log.i("获取健康评估URL：", queryNearProduct_str);
        mRequestParams.addParameter("", queryNearProduct_str);
        x.http().post(mRequestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("获取健康评估URL返回：", result);
                GethealthurlResult dataResult = gson.fromJson(result, GethealthurlResult.class);
                // Success code 0 opens Tab01Web with the returned URL under the "url" extra and a
                // title chosen by from; any other code toasts the server's message.
                if (dataResult.getData().getSuccess() == 0) {
                    Log.i("获取健康评估URL返回：", "成功了");
                    String url = dataResult.getData().getUserdata().getUrl();
                    Intent intent = new Intent(Health.this, Tab01Web.class);
                    if (from == 0) {
                        intent.putExtra("title", "健康评估");
                    } else {
                        intent.putExtra("title", "基因健康");
                    }
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    Health.this.toast(dataResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Error and cancellation both show the no-network dialog instead of a toast.
                new NoNet(Health.this).showNoNetDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                new NoNet(Health.this).showNoNetDialog();
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
