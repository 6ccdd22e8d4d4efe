/*
 * Fetches share details for one product from the server and, on success, opens the share sheet
 * with them through Share. Constructing the object starts the request at once, so callers only
 * need the constructor. The reply arrives later through the xUtils callback, and its outcome is
 * shown on the given activity.
 */
package com.dh.star.Entity.GetData;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.Entity.Getsharedinfo;
import com.dh.star.Entity.GetsharedinfoResult;
import com.dh.star.MyUtils.ShowToast;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Usertradeinfo {
    Activity activity;

    int productid;

    /**
     * The network request starts here; each later call to getsharedinfo sends another request.
     */
    public Usertradeinfo(Activity activity, int productid) {
        this.activity = activity;
        this.productid=productid;
        getsharedinfo(productid);
    }

    public void getsharedinfo(int productid) {
        String sessionid = new GetTimeStamp().genTimeStamp();
        Log.i("sjian-----", "" + sessionid);
        String url = "http://" + uurl.wuliu + "/v3/getsharedinfo.php";
        //建立请求参数
        RequestParams params = new RequestParams(url);
        Getsharedinfo GetsharedinfoApp = new Getsharedinfo();
        GetsharedinfoApp.setApptype("xn");
        GetsharedinfoApp.setClienttype("android");
        GetsharedinfoApp.setSignature("");
        GetsharedinfoApp.setVersion(1);
        // The timestamp string is parsed to an int, so a non-numeric value from GetTimeStamp
        // throws NumberFormatException before any request is sent.
        GetsharedinfoApp.setTimestamp(Integer.parseInt(sessionid));
        Getsharedinfo.DataBean dataBean = GetsharedinfoApp.new DataBean();
        // An empty user id is sent when none is stored, so the request still goes out.
        if (!AbStrUtil.isEmpty(AbSharedUtil.getString(activity, activity.getString(R.string.uid)))) {
            dataBean.setUserid(AbSharedUtil.getString(activity, activity.getString(R.string.uid)));
        } else {
            dataBean.setUserid("");
        }
        dataBean.setProductid(productid);
        GetsharedinfoApp.setData(dataBean);
        Gson gson = new Gson();
        String zhi = gson.toJson(GetsharedinfoApp);
        Log.i("获取app分享产品信息参数为：", zhi);

        params.addParameter("", zhi);
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {

                Log.i("获取app分享产品信息返回：", result);
                Gson gson = new Gson();
                GetsharedinfoResult checkApp = gson.fromJson(result, GetsharedinfoResult.class);
                // Success 0 maps the reply's title, content, icon and url onto the share sheet's
                // title, text, image URL and link; any other value shows the server message as a
                // short toast.
                if (checkApp.getData().getSuccess() == 0) {
                    Log.i("获取app分享产品信息成功：", "1");
                    GetsharedinfoResult.DataBean.InfoBean list = checkApp.getData().getInfo();
                    new Share(activity).showShare(list.getTitle(),list.getContent(),list.getIcon(),list.getUrl());

               } else {
                    ShowToast.showToast(activity, checkApp.getData().getMsg(), Toast.LENGTH_SHORT);
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure shows the NoNet dialog, and nothing is shared.
                new NoNet(activity).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
