/*
 * Shows one daily-sign article with the user's name, phone and QR code, the article image passed
 * as "pic", and a share button. onCreate first asks the server for the article's share image, and
 * a successful reply stores its pic field in url. The share button calls show, which opens a
 * bottom sheet, and share wires that sheet's buttons. Each platform button builds a Share and
 * hands it to shareFinally. A completed share posts a record built by OrdayloadShareInfo to the
 * share-report address, and callBack only logs the reply.
 */
package com.dh.star.firstpage.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.dh.star.R;
import com.dh.star.bean.Share;
import com.dh.star.bean.sign.DailySignUser;
import com.dh.star.bean.sign.OrDayDetailsBean;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.netrquest.ResultCallBack;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.HashMap;

public class OrDayDetailsActivity extends BaseActivity implements ResultCallBack {

    private String Qrcode;
    int articleID;
    private TextView sigday_name, sigday_phonie;
    private ImageView sigday_ewm_img, orday_xiangqing_img;
    private String pic, pic1;
    private DailySignUser signUser;
    private Dialog dialog;
    ImageView orday_shaer;
    private String mobilePhone;
    private String phone;
    private String name;
    /**
     * Share image address taken from the article reply; it stays null until listSignUserPage's
     * request succeeds, and it is used both in the share payload and in the report string.
     */
    private String url;
    /**
     * Share-report endpoint, set in onCreate, so it is in place before any share callback can run.
     */
    private String url1;
    public static final String TAG = OrDayDetailsActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordaydetails_activity);
        goBack(findViewById(R.id.back));
        // Starts the share-image request; its listener fills url later, independently of the view
        // setup below.
        listSignUserPage();
        url1 = ApiConsts.SHARE_REPORT;
        // Callers must put a Bundle extra "bundle" holding a Serializable "signuser", as
        // SignADayaActivity does; initViews reads its name, mobile and QR code address.
        signUser = (DailySignUser) getIntent().getBundleExtra("bundle").getSerializable("signuser");
        pic1 = this.getIntent().getStringExtra("pic");
        initViews();
    }

    public void initViews() {
        sigday_name = (TextView) findViewById(R.id.sigday_name);
        sigday_phonie = (TextView) findViewById(R.id.sigday_phonie);
        sigday_ewm_img = (ImageView) findViewById(R.id.sigday_ewm_img);
        orday_xiangqing_img = (ImageView) findViewById(R.id.orday_xiangqing_img);
        sigday_name.setText(signUser.getSignName());
        sigday_phonie.setText(signUser.getMobile());
        Glide.with(this).load(signUser.getQrcode()).into(sigday_ewm_img);
        Glide.with(this).load(pic1).into(orday_xiangqing_img);
        orday_shaer = (ImageView) findViewById(R.id.orday_shaer);
        orday_shaer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field url at click time, so it passes whatever the
                // article reply has stored by then.
                show(url);
            }
        });
    }

    /**
     * 获取文章详情中用于分享的图片
     */
    private void listSignUserPage() {
        // The stored phone number and the "ArticleID" extra (-1 when absent) go straight into the
        // query string, e.g. phone X and ArticleID 7 give OR_DAY_PAGE + "?mobile=X&articleID=7".
        mobilePhone = SharedUtils.getSharedUtils().getData(this, "MobileNumber");
        articleID = getIntent().getIntExtra("ArticleID", -1);
        String mobile = SharedUtils.getSharedUtils().getData(this, "MobileNumber");
        int articleID = this.articleID;
        HttpRequest.HttpResultListener<HttpOutputEntity<OrDayDetailsBean>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<OrDayDetailsBean>>() {

            @Override
            public void onSuccess(HttpOutputEntity<OrDayDetailsBean> data, Response<String> response) {
                Log.e("列表详情页信息", data.toString());
                if (data != null) {
                    // Any parse error or missing data object is caught and dropped, which leaves
                    // url unchanged.
                    try {
                        if (data.isSuccess()) {
                            // The typed entity is not used here; the raw reply text is parsed
                            // again with Gson into OrDayDetailsBean, and only data.pic is kept.
                            OrDayDetailsBean orDayDetailsBean = new Gson().fromJson(data.getOriginalData(), OrDayDetailsBean.class
                            );
                            url = orDayDetailsBean.getData().getPic();
                        }
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onFailure(String errorInfo, Response<String> response) {
                Log.e(TAG, "errorInfo : " + errorInfo);
            }
        };
        // GET with an empty body; the whole query is carried in the address.
        HttpRequest.getInstance(this).executeGet("", ApiConsts.OR_DAY_PAGE + "?mobile=" + mobile + "&articleID=" + articleID,
                new TypeReference<HttpOutputEntity<OrDayDetailsBean>>() {
                }, listener);
    }

    /**
     * 弹出dialog
     */
    public void show(String url) {
        // A new Dialog is built on every call and stored in dialog, which share's click listener
        // dismisses.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_qtg, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // Width and height are applied to the window after show, making the sheet full width and
        // as tall as its content.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(attributes);
        TextView tg_title = (TextView) dialog.findViewById(R.id.tg_title);
        TextView tg_ms = (TextView) dialog.findViewById(R.id.tg_ms);
        tg_title.setText("去分享");
        tg_title.setTextColor(getResources().getColor(R.color.graycolor));
        // The layout's description line is hidden, and its title line is reused as the share
        // heading.
        tg_ms.setVisibility(View.GONE);
        // share must run after setContentView, because it finds the platform buttons through
        // dialog.findViewById.
        share(url);
    }

    /**
     * url is final so that the click listener can capture the value passed in from show.
     */
    private void share(final String url) {
        View.OnClickListener listenr = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button closes the sheet first, so it is gone before the share UI opens.
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        Share share = new Share();
                        share.setImg(url);
                        share.setUrl(url);
                        // Both WeChat targets use type 10, with url as both image and link;
                        // shareFinally turns type 10 into OnekeyShare share type 2.
                        share.setShareType(10);
                        share.setTitle("");
                        share.setDesc("");
                        shareFinally(OrDayDetailsActivity.this, share, WechatMoments.NAME);
                        break;
                    case R.id.btnShareWechat:
                        share = new Share();
                        share.setImg(url);
                        share.setUrl(url);
                        share.setShareType(10);
                        share.setTitle("");
                        share.setDesc("");
                        shareFinally(OrDayDetailsActivity.this, share, Wechat.NAME);
                        break;
                    case R.id.btnShareQQ:
                        share = new Share();
                        share.setImg(url);
                        // QQ and QZone use type 2 with an empty link, so shareFinally leaves
                        // OnekeyShare's share type at its default and only the image address
                        // carries content.
                        share.setShareType(2);
                        share.setUrl("");
                        share.setTitle("");
                        share.setDesc("");
                        shareFinally(OrDayDetailsActivity.this, share, QQ.NAME);
                        break;
                    case R.id.btnShareQZone:
                        share = new Share();
                        share.setShareType(2);
                        share.setImg(url);
                        share.setUrl("");
                        share.setTitle("");
                        share.setDesc("");
                        shareFinally(OrDayDetailsActivity.this, share, QZone.NAME);
                        break;
                    case R.id.fx_delete:
                        dialog.dismiss();
                        break;
                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(listenr);
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(listenr);
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(listenr);
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(listenr);
        dialog.findViewById(R.id.fx_delete).setOnClickListener(listenr);
    }

    /**
     * 分享
     */
    public void shareFinally(final OrDayDetailsActivity context, Share shar, final String platformName) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shar.getTitle());
        oks.setText(shar.getDesc());
        oks.setTitleUrl(shar.getUrl());
        oks.setUrl(shar.getUrl());
        oks.setImageUrl(shar.getImg());
        // Only type 10 changes the share type; any other value, such as 2 for QQ, keeps
        // OnekeyShare's default.
        if (shar.getShareType() == 10) {
            oks.setshareType(2);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                Toast.makeText(OrDayDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                // On success the share is reported: postString sends OrdayloadShareInfo's form
                // string to url1 as request type 1, with this activity as the ResultCallBack.
                postString(OrDayDetailsActivity.this, url1, OrdayloadShareInfo(platformName), OrDayDetailsActivity.this, 1);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(OrDayDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(OrDayDetailsActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // A null or empty name leaves the platform unset; every call from share passes a platform
        // name.
        if (!TextUtils.isEmpty(platformName))
            oks.setPlatform(platformName);

        oks.show(this);
    }

    /**
     * 分享上传
     */
    private String OrdayloadShareInfo(String platformName) {
        String platform = "2";
        if (platformName.contains("Q") || platformName.contains("q")) {
            platform = "1";
        }
        // Phone and ArticleID are read again so the report uses current values; the image address
        // goes under the key "pci".
        mobilePhone = SharedUtils.getSharedUtils().getData(this, "MobileNumber");
        articleID = getIntent().getIntExtra("ArticleID", -1);
        // E.g. phone X, article 7 and a QQ share give
        // mobile=X&articleID=7&platform=1&pci=<url>&clientType=APP&deviceOs=android.
        String str = "mobile=" + mobilePhone + "&articleID=" + articleID + "&platform=" + platform + "&pci=" + url + "&clientType=APP" + "&deviceOs=android";
        return str;
    }

    @Override
    public void callBack(Object object, int type) {
        // Only the share-report reply reaches here, and it is only logged.
        Log.e("-------->>>", object.toString());
    }
}
