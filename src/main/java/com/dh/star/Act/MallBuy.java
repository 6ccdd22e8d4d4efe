/*
 * Shows one gift-bundle product passed in as JSON and, when the buy button is pressed, posts an
 * add-to-cart request for one unit. On a success code of 0 the app-wide goods count goes up by
 * one, the cart screen opens and this screen closes. Any other code toasts the server's message,
 * and a network failure shows the no-network dialog. The parsed product is kept in a field because
 * the request later needs its product id.
 */
package com.dh.star.Act;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.ab.util.AbStrUtil;
import com.dh.star.App.BaseActivity;
import com.dh.star.App.application;
import com.dh.star.DefinedView.NoNet;
import com.dh.star.Entity.AddCartResult;
import com.dh.star.Entity.DZobj;
import com.dh.star.Entity.GetAddCart;
import com.dh.star.Entity.GetTimeStamp;
import com.dh.star.R;
import com.dh.star.Util.uurl;
import com.google.gson.Gson;
import com.ido.util.gsonUtil;
import com.squareup.picasso.Picasso;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 购买搭赠商品: 显示传入的 "dzObj"(DZobj 的 JSON), 立即购买即加入购物车并打开购物车
 */
public class MallBuy extends BaseActivity implements View.OnClickListener {

    private DZobj dzObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_buy);
        initTitleIcon("购买", 1, 0, "", "");
        // The intent must carry a "dzObj" JSON string; the rest of this method and addCart() read
        // the parsed object.
        dzObj = gsonUtil.getInstance().json2Bean(getIntent().getStringExtra("dzObj"), DZobj.class);
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_price = (TextView) findViewById(R.id.tv_price);
        tv_name.setText(dzObj.getProduct_name());
        tv_price.setText("￥" + dzObj.getPrice_s());
        // The icon is loaded only when a URL is present, so an empty URL leaves the image view as
        // laid out.
        if (!AbStrUtil.isEmpty(dzObj.getIconurl())) {
            Picasso.with(this).load(dzObj.getIconurl()).into(iv_icon);
        }
        findViewById(R.id.btn_buy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                addCart();
                break;
        }
    }

    private void addCart() {
        // One timestamp string serves as both the numeric timestamp and the session;
        // Integer.parseInt throws NumberFormatException if it is not a plain int.
        String sessionid = new GetTimeStamp().genTimeStamp();
        String url = "http://" + uurl.wuliu + "/addcart.php";
        RequestParams params = new RequestParams(url);
        GetAddCart getAddCart = new GetAddCart();
        getAddCart.setApptype("xn");
        getAddCart.setClienttype("android");
        getAddCart.setSignature("");
        getAddCart.setVersion(1);
        getAddCart.setTimestamp(Integer.parseInt(sessionid));
        GetAddCart.DataEntity dataEntity = getAddCart.getDataEntity();
        dataEntity.setSession(sessionid);
        String uid = AbSharedUtil.getString(this, getString(R.string.uid));
        // A user who is not logged in is sent with an empty user id rather than null.
        dataEntity.setUserid(AbStrUtil.isEmpty(uid) ? "" : uid);
        dataEntity.setNumber(1);
        // The product id arrives as a string and is parsed here, so a non-numeric id throws before
        // any request is made.
        dataEntity.setProduct_id(Integer.parseInt(dzObj.getProduct_id()));
        getAddCart.setData(dataEntity);

        final Gson gson = new Gson();
        String get = gson.toJson(getAddCart);
        Log.i("增加商品到购物车参数：", get);
        // The whole request JSON goes as a single parameter with an empty name.
        params.addParameter("", get);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("增加商品到购物车返回：", result);
                AddCartResult addCartResult = gson.fromJson(result, AddCartResult.class);
                if (addCartResult.getData().getSuccess() == 0) {
                    application app = (application) getApplicationContext();
                    // Only a success raises the shared cart count kept on the application object,
                    // so the count follows additions the server confirmed.
                    app.setGoodsNum(app.getGoodsNum() + 1);
                    toast("添加成功");
                    startActivity(new Intent(MallBuy.this, MallCart1.class));
                    finish();
                } else {
                    toast(addCartResult.getData().getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                new NoNet(MallBuy.this).showNoNetDialog();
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
