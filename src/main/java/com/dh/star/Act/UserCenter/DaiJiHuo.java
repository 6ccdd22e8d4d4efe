/*
 * Lets a salesman act for one of their users. The choose button posts a support-info request and,
 * on success, opens UserInfo with the returned user data and waits for a result. When UserInfo
 * returns with RESULT_USER, onActivityResult writes the chosen user's details into shared
 * preferences under the proxy keys. It then opens WanShanXinXi with the list of three fields to
 * fill. The preferences are written before WanShanXinXi starts.
 */
package com.dh.star.Act.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.ForUserInfo;
import com.dh.star.Entity.GetSupportInfo;
import com.dh.star.Entity.GetSupportInofResult;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.NewService.UserInfo;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 代激活: 业务员选一个自己的用户, 为其完善激活所需的个人信息(WanShanXinXi 的代激活方式, for_what "1").
 */
public class DaiJiHuo extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the user picker; a result is acted on only when both this code and
     * RESULT_USER match.
     */
    private static final int REQUEST_USER = 1234;
    /** NewService.UserInfo 以此 from 选用户并返回 */
    private static final int RESULT_USER = 123434;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dai_ji_huo);
        initTitleIcon("代激活", 1, 0, "", "");
        findViewById(R.id.btn_choose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose:
                getSupportInfo();
                break;
        }
    }

    /**
     * 取业务员信息, 再打开其用户列表选用户
     */
    private void getSupportInfo() {
        String sessionid = new GetTimeStamp().genTimeStamp();
        RequestParams params = new RequestParams("http://" + uurl.wuliu + "/support/getSupportInfo.php");
        GetSupportInfo getSupportInfo = new GetSupportInfo();
        getSupportInfo.setApptype("xn");
        getSupportInfo.setClienttype("android");
        getSupportInfo.setSignature("");
        getSupportInfo.setVersion(1);
        getSupportInfo.setTimestamp(Integer.parseInt(sessionid));
        GetSupportInfo.DataEntity dataEntity = getSupportInfo.getDataEntity();
        dataEntity.setSession(Integer.parseInt(sessionid));
        String uid = AbSharedUtil.getString(this, getString(R.string.uid));
        // A missing login sends an empty user id instead of null.
        dataEntity.setUserid(AbStrUtil.isEmpty(uid) ? "" : uid);
        dataEntity.setSupportID("");
        dataEntity.setType("USER");
        getSupportInfo.setData(dataEntity);
        final Gson gson = new Gson();
        String get = gson.toJson(getSupportInfo);
        Log.i("获取服务专员信息：", get);
        params.addParameter("", get);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("获取服务专员信息返回：", result);
                GetSupportInofResult getSupportInofResult = gson.fromJson(result, GetSupportInofResult.class);
                // Success code 0 passes the returned user data straight to UserInfo; any other
                // code toasts the server's message and opens nothing.
                if (getSupportInofResult.getData().getSuccess() == 0) {
                    Intent intent = new Intent(DaiJiHuo.this, UserInfo.class);
                    intent.putExtra("data", getSupportInofResult.getData().getUserdata());
                    intent.putExtra("from", "MyWishList");
                    startActivityForResult(intent, REQUEST_USER);
                } else {
                    toast(getSupportInofResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                new NoNet(DaiJiHuo.this).showNoNetDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_USER && resultCode == RESULT_USER) {
            // The picked user comes back under "data" as a ForUserInfo.
            ForUserInfo user = (ForUserInfo) data.getExtras().get("data");
            // for_what "1" marks the proxy mode; the keys ending in 2 then hold the picked user's
            // id, name, mobile and pid.
            AbSharedUtil.putString(this, "for_what", "1");
            AbSharedUtil.putString(this, "userID_for_another", user.getUserid());
            AbSharedUtil.putString(this, "userName2", user.getName());
            AbSharedUtil.putString(this, "phone2", user.getMobile());
            AbSharedUtil.putString(this, "id2", user.getPid());
            // The remaining proxy keys are blanked, so none of them keeps a value from an earlier
            // proxy activation.
            String[] others = {"user_province2", "user_city2", "address2", "aname2", "amobile2", "apid2",
                    "driveid2", "sid2"};
            for (String key : others) {
                AbSharedUtil.putString(this, key, "");
            }
            Intent intent = new Intent(this, WanShanXinXi.class);
            // The field list matches the three values stored above: name, mobile and pid.
            intent.putExtra("data", new String[]{"NAME", "MOBILE", "PID"});
            startActivity(intent);
        }
    }
}
