/*
 * Shows the payment-selection layout and wires its back button through BaseActivity's goBack
 * helper, with no other behaviour.
 */
package com.dh.star.product.activity;

import android.os.Bundle;

import com.dh.star.R;
import com.dh.star.common.activity.BaseActivity;

public class SelectPaymentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectpayment_layout);
        goBack(findViewById(R.id.back));
    }
}
