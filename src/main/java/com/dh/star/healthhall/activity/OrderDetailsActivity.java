/*
 * Loads one order's details, looked up by the order_id extra, and fills the labels and product
 * list of the screen. onCreate binds the views and reads the id in initviews, then
 * setHedlthOrderDetail posts a JSON request holding the id and a timestamp. On a successful
 * response the raw response text is parsed with Gson into OrderDetail, and setHedlthOrdSelferdata
 * writes the recipient, times, payment method, amounts and products into the views. times turns a
 * seconds-since-epoch string into display text.
 */
package com.dh.star.healthhall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.R;
import com.dh.star.bean.User;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.healthhall.adapter.OrderPouductDetailsItemAdapter;
import com.dh.star.healthhall.bean.OrderDetail;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.google.gson.Gson;
import com.litesuits.http.response.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderDetailsActivity extends BaseActivity {
    public static final String TAG = OrderDetailsActivity.class.getSimpleName();
    private ListView order_details_pouductlist;
    private ImageView order_weacth_imgs;
    private TextView order_wecth_name;
    private TextView order_name;
    private TextView order_phone;
    private TextView order_address;
    private TextView order_numberinge;
    private TextView order_placetime;
    private TextView order_paymenttime;
    private TextView order_payment;
    private TextView oeder_pouductmoney;
    private TextView oeder_deductible;
    private TextView order_realpayment;
    private TextView order_freight;
    private OrderPouductDetailsItemAdapter itemAdapter;
    private String orderid;
    private OrderDetail orderdetail;
    private List<OrderDetail.DataBean.InfoBean.ProductBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderderail_layout);
        goBack(findViewById(R.id.back));
        // initviews must run first: the request reads orderid and the response handler writes into
        // the views bound there.
        initviews();
        setHedlthOrderDetail();
    }

    private void initviews() {
        orderid = getIntent().getStringExtra("order_id");
        order_details_pouductlist = (ListView) findViewById(R.id.order_details_pouductlist);
        order_weacth_imgs = (ImageView) findViewById(R.id.order_weacth_imgs);
        order_wecth_name = (TextView) findViewById(R.id.order_wecth_name);
        order_name = (TextView) findViewById(R.id.order_name);
        order_phone = (TextView) findViewById(R.id.order_phone);
        order_address = (TextView) findViewById(R.id.order_address);
        order_numberinge = (TextView) findViewById(R.id.order_numberinge);
        order_placetime = (TextView) findViewById(R.id.order_placetime);
        order_paymenttime = (TextView) findViewById(R.id.order_paymenttime);
        order_payment = (TextView) findViewById(R.id.order_payment);
        oeder_pouductmoney = (TextView) findViewById(R.id.oeder_pouductmoney);
        oeder_deductible = (TextView) findViewById(R.id.oeder_deductible);
        order_realpayment = (TextView) findViewById(R.id.order_realpayment);
        order_freight = (TextView) findViewById(R.id.order_freight);
    }

    private void setHedlthOrderDetail() {
        HttpInputEntity<User> httpInputEntity = new HttpInputEntity<>();
        // A User object serves only as the carrier for the order id in the request data.
        User data = new User();
        data.setOrderid(orderid);
        httpInputEntity.setData(data);
        // Timestamp in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        httpInputEntity.setTimestamp(System.currentTimeMillis() / 1000);
        String jsonString = JSONObject.toJSONString(httpInputEntity);

        HttpRequest.HttpResultListener<HttpOutputEntity<OrderDetail>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<OrderDetail>>() {
            @Override
            public void onSuccess(HttpOutputEntity<OrderDetail> httpOutputEntity, Response<String> response) {
                Log.i(TAG, httpOutputEntity.toString());
                // Responses not flagged as successful, and transport failures, are only logged, so
                // the screen keeps its layout defaults.
                if (httpOutputEntity.isSuccess()) {
                    // The original response string is parsed again by Gson in
                    // setHedlthOrdSelferdata rather than using a typed object from this call.
                    setHedlthOrdSelferdata(httpOutputEntity.getOriginalData());
                }
            }

            @Override
            public void onFailure(String msg, Response<String> response) {
                Log.e(TAG, msg);
            }
        };
        // The anonymous TypeReference subclass keeps the full generic type so fastjson can build
        // HttpOutputEntity<OrderDetail>.
        HttpRequest.getInstance(this).execute(jsonString, ApiConsts.HEDLTH_ORDER_DETAILS, new TypeReference<HttpOutputEntity<OrderDetail>>() {
        }, listener);
    }

    public void setHedlthOrdSelferdata(String originalData) {
        // Gson returns null for empty input, which the check below skips; getData and getInfo
        // themselves are not null-checked.
        orderdetail = new Gson().fromJson(originalData, OrderDetail.class);
        if (orderdetail != null) {
            order_name.setText("收件人：" + orderdetail.getData().getInfo().getRece_name());

            order_address.setText("收货地址：" + orderdetail.getData().getInfo().getRece_add());

            // The phone number is shown without a label prefix, unlike the other fields.
            order_phone.setText(orderdetail.getData().getInfo().getMobile());

            order_numberinge.setText("订单编号：" + orderdetail.getData().getInfo().getOrderid());

            order_paymenttime.setText("支付时间：" + times(orderdetail.getData().getInfo().getPay_time()));

            order_placetime.setText("下单时间：" + times(orderdetail.getData().getInfo().getTimestamp()));

            // Only value 1 selects the Alipay label; every other value, including 0, shows the
            // WeChat Pay label.
            if (orderdetail.getData().getInfo().getPay_platform() == 1) {
                order_payment.setText("支付方式：支付宝支付");
            } else {
                order_payment.setText("支付方式：微信支付");
            }

            // Amounts are shown exactly as the server returns them, behind a yuan sign.
            oeder_pouductmoney.setText("￥" + orderdetail.getData().getInfo().getPay_total());

            order_freight.setText("￥" + orderdetail.getData().getInfo().getPay_wl());

            oeder_deductible.setText("￥" + orderdetail.getData().getInfo().getDiscount());

            order_realpayment.setText("￥" + orderdetail.getData().getInfo().getPay_money());

            // A new adapter is built on each response, replacing any earlier list.
            list = orderdetail.getData().getInfo().getProduct();
            itemAdapter = new OrderPouductDetailsItemAdapter(list, this);
            order_details_pouductlist.setAdapter(itemAdapter);
        }
    }

    /**
     * Expects seconds since the epoch, e.g. "90" becomes 90000 ms and is formatted in the device's
     * default time zone; null or non-numeric input makes parseLong throw NumberFormatException, so
     * an empty string is returned.
     */
    public String times(String timss) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        long seconds;
        try {
            seconds = Long.parseLong(timss);
        } catch (NumberFormatException e) {
            return "";
        }
        return simpleDateFormat.format(new Date(seconds * 1000L));
    }
}
