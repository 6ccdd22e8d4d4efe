/*
 * Payment result screen. It labels the payment method and shows the amount from static PayManager
 * state, which must be set before this screen opens. It then offers two exits. Each exit posts an
 * EventBus event and calls ActivityManager to finish every tracked activity except InMainActivity.
 */
package com.dh.star.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dh.star.R;
import com.dh.star.app.ActivityManager;
import com.dh.star.common.activity.BaseActivity;
import com.dh.star.common.activity.InMainActivity;
import com.dh.star.healthhall.activity.healthManagementActivity;
import com.dh.star.product.pay.PayManager;

import org.greenrobot.eventbus.EventBus;

public class PaymentActivity extends BaseActivity  implements View.OnClickListener {
    TextView zhifufanshi_tv;//支付方式
    TextView zhifufanshi_weixinzhifu;
    TextView zhifujine_tv;//支付金额
    TextView zhifujine_heji_tv;//合计
    TextView  zhifu_chakan;  //查看订单信息
    TextView  zhifu_huidaoshouye; //回到首页
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_layout);
        goBack(findViewById(R.id.back));
        initView();
    }
    private void initView() {
        zhifufanshi_tv = (TextView) findViewById(R.id.zhifufanshi_tv);
        zhifufanshi_weixinzhifu = (TextView) findViewById(R.id.zhifufanshi_weixinzhifu);
        zhifujine_tv = (TextView) findViewById(R.id.zhifujine_tv);
        zhifujine_heji_tv = (TextView) findViewById(R.id.zhifujine_heji_tv);

        zhifu_chakan = (TextView) findViewById(R.id.zhifu_chakan);
        zhifu_huidaoshouye = (TextView) findViewById(R.id.zhifu_huidaoshouye);

        // Only AliPay shows "支付宝"; any other value, including null, shows "微信支付".
        zhifufanshi_weixinzhifu.setText((PayManager.PayType.AliPay == PayManager.payType)?"支付宝":"微信支付");

        // The total comes from shared PayManager state, not from this activity's intent.
        zhifujine_heji_tv.setText(PayManager.price);
        zhifu_chakan.setOnClickListener(this);
        zhifu_huidaoshouye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhifu_chakan: //查看信息
                // The event is posted before the activity stack is cleared, so it goes out while
                // subscribers in the closing screens may still be registered.
                EventBus.getDefault().post(new PayManager.ViewOrderEvent());
                ActivityManager.finishAllActivityExcept(InMainActivity.class);
                // The activity is started after the clearing call; "from" set to "order" tells
                // healthManagementActivity which entry path was used.
                Intent intent = new Intent(PaymentActivity.this, healthManagementActivity.class);
                intent.putExtra("from","order");
                startActivity(intent);
                break;
            case R.id.zhifu_huidaoshouye://回到首页
                // Unlike the order branch, this starts no new activity; it only posts the event
                // and clears the stack around InMainActivity.
                EventBus.getDefault().post(new PayManager.ToHomePageEvent());
                ActivityManager.finishAllActivityExcept(InMainActivity.class);
                break;
            default:
                break;
        }
    }
}
