/*
 * Invite page that shows the user's mobile number as the invite code and shares an invite link
 * through ShareSDK's OnekeyShare to WeChat Moments, WeChat, QZone or QQ. onCreate builds the link
 * from ApiConsts.INVITEPARTNER_APP and the number. onClick either opens the rules or
 * my-invitations pages, or fills a Share and passes it with a platform name to shareFinally. When
 * a share completes, uploadShareInfo reports the platform, the number and the supportID to
 * INVITE_SHARE.
 */
package com.dh.star.myself.a.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.app.AppContext;
import com.dh.star.bean.Share;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;

import java.util.HashMap;

/**
 * 邀请伙伴
 */
public class InvitePartnersActivity extends BaseActivity implements View.OnClickListener {
    private Button yq_hdgz_but;//活动规则
    private Button yq_wdyq_but;//我的邀请
    private TextView yq_yqm_tv;//邀请码
    private Intent intent;
    private LinearLayout yq_pyq_fx_lay;//朋友圈分享
    private LinearLayout yq_weixin_fx_lay;//微信分享
    private LinearLayout yq_qq_fx_lay;//QQ空间分享
    private LinearLayout yq_kj_fx_lay;//客户端分享
    private LinearLayout hdgz_lay;

    private String url;//分享的链接
    /**
     * The stored mobile number serves as the invite code on screen, as part of the share link and
     * as the code field in the share report.
     */
    String mobilePhone;
    private String title = "加入优选，一起来做健康优管家吧~";
    private String desc = "健康优选是以基因检测为导向的精准健康管理平台。您可以拥有自己...";
    private String path = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_invitepartners_layout);
        goBack(findViewById(R.id.back));
        mobilePhone = SharedUtils.getSharedUtils().getData(this, "MobileNumber");
        // For a number "123", the link becomes INVITEPARTNER_APP + "123&xnyx".
        url = ApiConsts.INVITEPARTNER_APP + mobilePhone + "&xnyx";
        initView();
    }

    private void initView() {
        yq_hdgz_but = (Button) findViewById(R.id.yq_hdgz_but);
        yq_hdgz_but.setOnClickListener(this);
        yq_wdyq_but = (Button) findViewById(R.id.yq_wdyq_but);
        yq_wdyq_but.setOnClickListener(this);
        yq_yqm_tv = (TextView) findViewById(R.id.yq_yqm_tv);
        yq_yqm_tv.setText(mobilePhone);
        yq_yqm_tv.clearComposingText();
        yq_pyq_fx_lay = (LinearLayout) findViewById(R.id.yq_pyq_fx_lay);
        yq_pyq_fx_lay.setOnClickListener(this);
        yq_weixin_fx_lay = (LinearLayout) findViewById(R.id.yq_weixin_fx_lay);
        yq_weixin_fx_lay.setOnClickListener(this);
        yq_qq_fx_lay = (LinearLayout) findViewById(R.id.yq_qq_fx_lay);
        yq_qq_fx_lay.setOnClickListener(this);
        yq_kj_fx_lay = (LinearLayout) findViewById(R.id.yq_kj_fx_lay);
        yq_kj_fx_lay.setOnClickListener(this);
        hdgz_lay = (LinearLayout) findViewById(R.id.hdgz_lay);
        hdgz_lay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Share is made on each click, and only the four share branches fill it.
        Share mShare = new Share();
        switch (v.getId()) {
            // Both this button and hdgz_lay open RulesActivity.
            case R.id.yq_hdgz_but:
                intent = new Intent(this, RulesActivity.class);
                startActivity(intent);
                break;
            case R.id.yq_wdyq_but:
                intent = new Intent(this, MyInvitationActivity.class);
                startActivity(intent);
                break;
            case R.id.yq_pyq_fx_lay:
                mShare.setTitle(title);
                mShare.setDesc(desc);
                mShare.setUrl(url);
                path = "AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.imgjl)";
                shareFinally(mShare, WechatMoments.NAME);
                break;
            case R.id.yq_weixin_fx_lay:
                mShare.setTitle(title);
                mShare.setDesc(desc);
                path = "AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.imgjl)";
                mShare.setUrl(url);
                shareFinally(mShare, Wechat.NAME);
                break;
            case R.id.yq_qq_fx_lay:
                mShare.setTitle(title);
                mShare.setDesc(desc);
                mShare.setUrl(url);
                shareFinally(mShare, QZone.NAME);
                break;
            case R.id.yq_kj_fx_lay:
                mShare.setTitle(title);
                mShare.setDesc(desc);
                mShare.setUrl(url);
                shareFinally(mShare, QQ.NAME);
                break;
            case R.id.hdgz_lay:
                intent = new Intent(this, RulesActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void shareFinally(final Share share, final String platformName) {
        // The shared text comes from the Share's description, both link fields use its url, and
        // the image is the imgjl drawable resolved by AppUtil.imagePath.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("加入优选，一起来做健康优管家吧~");
        oks.setTitleUrl(share.getUrl());
        oks.setText(share.getDesc());
        oks.setUrl(share.getUrl());
        oks.setImagePath(AppUtil.imagePath(AppContext.getInstance().getApplicationContext(), R.drawable.imgjl));

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(InvitePartnersActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                // The share is reported to the server only on completion; an error or a cancel
                // only shows a toast.
                uploadShareInfo(platformName);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(InvitePartnersActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(InvitePartnersActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // 启动分享GUI
        if (!TextUtils.isEmpty(platformName))
            oks.setPlatform(platformName);
        // Every call from onClick passes a non-empty platform name, so the sheet is set to that
        // single platform.
        oks.show(this);
    }

    private void uploadShareInfo(String platformName){
        // Any name containing "Q" or "q" maps to code 1 (QQ) and anything else to code 2 (WeChat);
        // for example, "QZone" gives "1" and "Wechat" gives "2".
        String platform = "2"; // 分享平台   1-qq  2-微信
        if(platformName.contains("Q") || platformName.contains("q")){
            platform = "1";
        }
        String supportId = SharedUtils.getSharedUtils().getData(this, "supportID");
        HttpInputEntity<User> input = new HttpInputEntity<>();
        User user = new User();
        user.setSupportID(supportId);
        user.setCode(mobilePhone);
        user.setPlatform(platform);
        input.setData(user);
        input.setTimestamp(System.currentTimeMillis() / 1000);
        // Uses the same textual rename of supportID to the lowercase supportid key as the other
        // requests.
        String json = JSONObject.toJSONString(input).replace("supportID", "supportid");
        HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
            @Override
            public void onSuccess(HttpOutputEntity<Object> result, Response<String> res) {
                // The report's outcome is only logged on success; a failure does nothing.
                if(result.getData().isSuccess()){
                    Log.i(InvitePartnersActivity.class.getSimpleName(),"上报分享成功信息success");
                }
            }

            @Override
            public void onFailure(String error, Response<String> res) {

            }
        };
        HttpRequest.getInstance(this).execute(json, ApiConsts.INVITE_SHARE, new TypeReference<HttpOutputEntity<Object>>(){}, listener);
    }

}
