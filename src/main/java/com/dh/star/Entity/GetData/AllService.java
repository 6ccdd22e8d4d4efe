/*
 * Opens the service web pages in Tab01Web, either from a URL built locally or from one the server
 * returns. online() joins the stored user id into the consultation URL and starts the page at
 * once. getgethealthurl posts a JSON envelope with that id and a timestamp session, then opens the
 * page named in the reply only when its success is 0.
 */
package com.dh.star.Entity.GetData;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.Act.Tab01Web;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.GethealthurlResult;
import com.dh.star.Entity.StandardClass;
import com.dh.star.MyUtils.ShowToast;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 打开服务的网页: 在线问诊、健康评估、基因健康
 */
public class AllService {

    /**
     * Used as the Context for preference reads and Intents, and as the screen that starts pages
     * and shows toasts and dialogs.
     */
    private final Activity activity;

    public AllService(Activity activity) {
        this.activity = activity;
    }

    /**
     * An id that AbStrUtil.isEmpty reports as empty is replaced by "", so the id can be joined
     * into URLs and JSON as it is.
     */
    private String uid() {
        String uid = AbSharedUtil.getString(activity, activity.getString(R.string.uid));
        return AbStrUtil.isEmpty(uid) ? "" : uid;
    }

    /**
     * 在线问诊
     */
    public void online() {
        Intent intent = new Intent(activity, Tab01Web.class);
        intent.putExtra("title", "在线问诊");
        intent.putExtra("url", "http://" + uurl.wuliu + "/yuanmeng/online.html?userid=" + uid());
        activity.startActivity(intent);
    }

    /**
     * 获取健康评估(from 0)或基因健康(from 1)的 URL 并打开
     */
    public void getgethealthurl(final int from) {
        // The stamp is parsed with Integer.parseInt below, so it must be decimal text that fits an
        // int, or a NumberFormatException is thrown before any request is sent.
        String sessionid = new GetTimeStamp().genTimeStamp();
        String url;
        // Any from other than 0, not only 1, picks the gene script.
        if (from == 0) {
            url = "http://" + uurl.wuliu + "/yuanmeng/gethealthurl.php";
        } else {
            url = "http://" + uurl.wuliu + "/yuanmeng/getgeneurl.php";
        }
        RequestParams mRequestParams = new RequestParams(url);

        StandardClass mStandardClass = new StandardClass();
        mStandardClass.setApptype("xn");
        mStandardClass.setClienttype("android");
        mStandardClass.setSignature("");
        mStandardClass.setVersion(1);
        mStandardClass.setTimestamp(Integer.parseInt(sessionid));
        StandardClass.DataEntity mDataEntity = mStandardClass.getDataEntity();
        mDataEntity.setSession(Integer.parseInt(sessionid));
        mDataEntity.setUserid(uid());
        mStandardClass.setData(mDataEntity);

        final Gson gson = new Gson();
        String body = gson.toJson(mStandardClass);
        Log.i("获取健康评估URL：", body);
        // The whole JSON envelope goes as a single body parameter with an empty name.
        mRequestParams.addParameter("", body);
        x.http().post(mRequestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("获取健康评估URL返回：", result);
                GethealthurlResult dataResult = gson.fromJson(result, GethealthurlResult.class);
                // success 0 opens the returned URL under the title that matches from; any other
                // value shows the reply's msg as a toast instead.
                if (dataResult.getData().getSuccess() == 0) {
                    Intent intent = new Intent(activity, Tab01Web.class);
                    if (from == 0) {
                        intent.putExtra("title", "健康评估");
                    } else {
                        intent.putExtra("title", "基因健康");
                    }
                    intent.putExtra("url", dataResult.getData().getUserdata().getUrl());
                    activity.startActivity(intent);
                } else {
                    ShowToast.showToast(activity, dataResult.getData().getMsg(), 0);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every failure xUtils reports here shows the no-network dialog, whatever its
                // cause.
                new NoNet(activity).showNoNetDialog();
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
