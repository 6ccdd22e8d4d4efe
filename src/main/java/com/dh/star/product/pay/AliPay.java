/*
 * Builds the order string as quoted key=value pairs joined by &, adding the callback notify URL,
 * then runs the SDK's blocking payV2 on a new thread off the UI thread.
 */
package com.dh.star.product.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.dh.star.http.ApiConsts;

import java.util.Map;

/**
 * 支付宝支付：把订单交给支付宝，结果状态 9000 为支付成功
 */
public class AliPay implements Pay {

	private static final String RESULT_PAID = "9000";

	@Override
	public void pay(final Activity activity, String subject, String body, String total_fee, String out_trade_no,
			final PayManager.PayListener payListener) {
		final String orderInfo = "out_trade_no=\"" + out_trade_no + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + total_fee + "\"&notify_url=\"" + ApiConsts.ALI_PAY_CALLBACK_URL + "\"";
		new Thread() {
			@Override
			public void run() {
				final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The listener runs on the UI thread and gets false for any status other
						// than the paid one, including a missing status.
						payListener.onPaied(RESULT_PAID.equals(result.get("resultStatus")));
					}
				});
			}
		}.start();
	}
}
