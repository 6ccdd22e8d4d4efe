/*
 * Shows the current user's sign-up details for one product and offers a sheet for sharing that
 * product. onCreate reads the product id from the intent extra p_id and keeps it in pouduct_id. It
 * sends that id with the stored user id to the BOU_GHT endpoint, and the reply fills the product,
 * name, phone and gift text views. Tapping the share image opens a bottom dialog whose buttons
 * hand the same product id to AppUtil.shareProduct with the chosen ShareSDK platform name.
 * InitViews must run before the request is sent, because the request reads userId and the reply
 * writes into the views it binds.
 */
package com.dh.star.firstpage.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.ProductParams;
import com.dh.star.bean.SignUpBean;
import com.dh.star.bean.WuliuUser;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends BaseActivity {
    private List<SignUpBean> list = new ArrayList<>();
    private WuliuUser userInfo;
    private TextView singup_tz_title,singup_product,singup_name,singup_phone,singup_Gifts;    //项目  姓名 电话  成功参与
    private String signUpBean;
    private String data,userId;
    private ImageView singup_card_img,singup_jq_img,ActivityShare_img;  //赠与图片
    /**
     * Product id from the p_id extra; it stays -1 when the extra is absent, and the share dialog
     * uses whatever value it holds at click time.
     */
    int pouduct_id=-1;
    private final static String TAG=SignUpActivity.class.getSimpleName();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_signup);
        goBack(findViewById(R.id.back));
        InitViews();
        pouduct_id=getIntent().getIntExtra("p_id",-1);
        // The id is read again and turned into text, so a missing extra is sent as the string
        // "-1".
        BoughtAcitivityState(getIntent().getIntExtra("p_id",-1)+"");


    }


    /**
     * Reads the saved user id before the request in onCreate needs it, binds the views the reply
     * will fill, and makes the share image open the share sheet.
     */
    private void InitViews() {
        userId= SharedUtils.getSharedUtils().getData(this, "userid");
        singup_tz_title=(TextView)findViewById(R.id.singup_tz_title);
        singup_product=(TextView)findViewById(R.id.singup_product);
        singup_name=(TextView)findViewById(R.id.singup_name);
        singup_phone=(TextView)findViewById(R.id.singup_phone);
        singup_Gifts=(TextView)findViewById(R.id.singup_Gifts);
        singup_card_img=(ImageView)findViewById(R.id.singup_card_img);
        singup_jq_img=(ImageView)findViewById(R.id.singup_jq_img);
        ActivityShare_img=(ImageView)findViewById(R.id.ActivityShare_img);
        ActivityShare_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(R.layout.layout_dialog_qtg,pouduct_id);
            }
        });
    }

    /**
     * 判断参加活动或者报名活动状态
     * @param pouduct_id
     */
    private void BoughtAcitivityState(String pouduct_id){
        HttpInputEntity<ProductParams> input = new HttpInputEntity<>();
        ProductParams pp = new ProductParams();
        pp.setUserID(userId);
        pp.setProductID(pouduct_id);
        input.setData(pp);
        // Timestamp in whole seconds: for example 1,500,000,000,123 ms becomes 1,500,000,000 after
        // integer division.
        input.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonStr = JSONObject.toJSONString(input);
        // Renames the serialized key to lowercase productid by plain text replacement; every
        // occurrence of productID in the JSON string is changed, not only the key.
        jsonStr=jsonStr.replace("productID", "productid");
        HttpRequest client = HttpRequest.getInstance(this);
        HttpRequest.HttpResultListener<HttpOutputEntity<SignUpBean>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<SignUpBean>>() {
            @Override
            public void onSuccess(final HttpOutputEntity<SignUpBean> data, Response<String> response) {
                try {
                    // Fields are filled only when the reply reports success and carries data;
                    // otherwise the views keep their layout text.
                    if (data.isSuccess() && data.getData() != null) {
                        // The raw response text is parsed again with Gson into a SignUpBean, and
                        // the nested getData().getInfo() object supplies each field; any exception
                        // from a missing part lands in the catch below.
                        SignUpBean signUpBean = new Gson().fromJson(data.getOriginalData(), SignUpBean.class);
                        singup_product.setText("产品："+signUpBean.getData().getInfo().getProName());
                        singup_name.setText("姓名："+signUpBean.getData().getInfo().getReceName());
                        singup_phone.setText("电话："+signUpBean.getData().getInfo().getMobile());
                        singup_Gifts.setText(signUpBean.getData().getInfo().getHasPresent());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "sign-up details could not be shown", e);
                }
            }

            @Override
            public void onFailure(String error, Response<String> response) {
                // Request failures are only logged, and the screen shows nothing for them.
                Log.e(TAG,error);
            }
        };
        client.execute(jsonStr, ApiConsts.BOU_GHT, new TypeReference<HttpOutputEntity<SignUpBean>>() {
        }, listener);


    }



    /*加载分享对话框*/
    public void show(final int layout, final int pouduct_id) {
        // Builds a bottom-anchored sheet from the given layout; the window attributes are changed
        // after show() and written back with setAttributes so it spans the full width and wraps
        // its content height.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        TextView tg_title=(TextView)dialog.findViewById(R.id.tg_title);
        TextView tg_ms=(TextView)dialog.findViewById(R.id.tg_ms);
        // The layout's title and message views are reused: the title gets the share label in gray
        // and the message is hidden.
        tg_title.setText("去分享");
        tg_title.setTextColor(getResources().getColor(R.color.graycolor));
        tg_ms.setVisibility(View.GONE);
        share(dialog,pouduct_id);
    }

    /*分享的点击事件*/
    private void share(final Dialog dialog, final int pouduct_id) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button dismisses the sheet first; fx_delete matches no case, so it only
                // closes it.
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.btnShareCircle:
                        // Each case sends the product id as text with one ShareSDK platform name,
                        // for example id 12 becomes "12".
                        AppUtil.shareProduct(SignUpActivity.this, pouduct_id + "", WechatMoments.NAME);
                        break;
                    case R.id.btnShareWechat:
                        AppUtil.shareProduct(SignUpActivity.this, pouduct_id + "", Wechat.NAME);
                        break;
                    case R.id.btnShareQQ:
                        AppUtil.shareProduct(SignUpActivity.this, pouduct_id + "", QQ.NAME);
                        break;
                    case R.id.btnShareQZone:
                        AppUtil.shareProduct(SignUpActivity.this, pouduct_id + "", QZone.NAME);
                        break;
                }
            }
        };
        dialog.findViewById(R.id.btnShareCircle).setOnClickListener(listener); // 分享到朋友圈
        dialog.findViewById(R.id.btnShareWechat).setOnClickListener(listener); // 分享到微信好友
        dialog.findViewById(R.id.btnShareQQ).setOnClickListener(listener); // 分享到QQ好友
        dialog.findViewById(R.id.btnShareQZone).setOnClickListener(listener); // 分享到QQ空间
        dialog.findViewById(R.id.fx_delete).setOnClickListener(listener); //辅助删除键
    }

}
