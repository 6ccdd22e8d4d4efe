/*
 * Contract for a payment channel: charge one order, then report the outcome to a listener.
 */
package com.dh.star.product.pay;

import android.app.Activity;

/**
 * 支付接口
 *
 */
public interface Pay {
	void pay(Activity activity, String body, String detail, String total_fee, String out_trade_no,
					 PayManager.PayListener payListener);
}
