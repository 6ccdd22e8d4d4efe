/*
 * Drives checkout: the constructor captures costs, cards and carts, then startPay sends the order
 * to the server and separately logs the discount used. When the server accepts the order and
 * echoes back the random session number it was sent, the manager formats the amount due and hands
 * it to the AliPay or WechatPay implementation chosen by the static payType. A server rejection or
 * a transport failure on the order request reaches the PayListener as false. Discount-log failures
 * are only logged. The static price and payType are shared by all instances, and each new manager
 * overwrites them.
 */
package com.dh.star.product.pay;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dh.star.bean.Address;
import com.dh.star.bean.Card;
import com.dh.star.bean.CardsResult;
import com.dh.star.bean.Cart;
import com.dh.star.bean.PayDiscountLogParams;
import com.dh.star.bean.SubmitPayParams;
import com.dh.star.bean.WuliuUser;
import com.dh.star.common.utils.SharedUtils;
import com.dh.star.http.ApiConsts;
import com.dh.star.http.HttpInputEntity;
import com.dh.star.http.HttpOutputEntity;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.response.Response;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 支付管理类
 *
 */
public class PayManager {
	private static final String TAG = PayManager.class.getSimpleName();

	public static class ToHomePageEvent implements Serializable {

		private static final long serialVersionUID = 2261386467876963646L;

	}

	public static class ViewOrderEvent implements Serializable {

		private static final long serialVersionUID = 6875298381357186608L;
	}

	public static class WechatPaidEvent implements Serializable {
		private static final long serialVersionUID = 3142258885642308051L;

	}

	/**
	 * Receives the outcome. Within PayManager and WechatPay it is only ever called with false.
	 */
	public interface PayListener {
		void onPaied(boolean paySuccess);
	}

	private CardsResult cardsResult;
	private Address defaultAddress;
	private float cartCost;
	private float wuliuCost;
	private float disCost;
	private WuliuUser userInfo;
	private Activity activity;
	/**
	 * Carts keyed by product id, so each card's service id can be priced. If two carts share an
	 * id, the later one in the list wins.
	 */
	private Map<String, Cart> cartMap;

	private boolean needAddress;

	public enum PayType {
		WeChat, AliPay
	}

	// 支付方式
	public static PayType payType;
	/**
	 * 支付价格
	 */
	public static String price = null;

	public PayManager(Activity activity, boolean needAddress, float cartCost, float wuliuCost, float disCost,
			Address defaultAddress, WuliuUser userInfo, CardsResult cardsResult, List<Cart> cartList, PayType payType) {
		super();
		// Clears the price left by an earlier checkout, so it stays null until this order has been
		// accepted and formatted.
		price = null;
		this.activity = activity;

		this.needAddress = needAddress;
		this.cartCost = cartCost;
		this.wuliuCost = wuliuCost;
		this.disCost = disCost;
		this.defaultAddress = defaultAddress;
		this.userInfo = userInfo;
		this.cardsResult = cardsResult;
		// Stored statically, so creating another manager changes the channel used by any manager
		// still waiting for its order reply.
		PayManager.payType = payType;
		cartMap = new HashMap<String, Cart>();
		for (Cart cart : cartList) {
			cartMap.put(cart.getProduct_id(), cart);
		}
	}

	public void startPay(PayListener payListener) {
		// Must be set before submitOrder, because the order callbacks report through it.
		this.payListener = payListener;

		submitOrder();

		// Sent without depending on the order's result.
		discountLog();
	}

	private PayListener payListener;

	private String getPrice(String productId) {
		Cart cart = cartMap.get(productId);
		// A card whose service id matches no cart gets the price "0".
		return cart == null ? "0" : cart.getPrice_s();
	}

	private void submitOrder() {
		// A random number in 0..9999999 that the server echoes back. A reply carrying a different
		// value counts as a failure.
		int session = new Random().nextInt(10000000);
		SubmitPayParams params = new SubmitPayParams();
		List<Card> submitCardList = new ArrayList<Card>();
		params.setUserid(SharedUtils.getSharedUtils().getData(activity, "userid"));
		params.setSession(session);
		params.setLs(cardsResult.getSarial());
		// Amount due, e.g. cart 100 + delivery 10 - discount 5 = 105.
		params.setTotal_fee(cartCost + wuliuCost - disCost);
		params.setCarddata(submitCardList);
		for (Card card : cardsResult.getCards()) {
			card.setPrice(getPrice(card.getServicesID()));
			submitCardList.add(card);
		}

		// 需要配送时附加物流费用项
		if (needAddress && defaultAddress != null) {
			// Delivery is sent as an extra card: its number is the address id and its price is the
			// delivery cost. It is skipped when no address is needed or none is set, but wuliuCost
			// stays in total_fee.
			Card card = new Card();
			card.setServicesID("wl");
			card.setCardnum(defaultAddress.getId() + "");
			card.setCardpwd("wl000001");
			card.setPrice(wuliuCost + "");
			submitCardList.add(card);
		}

		HttpInputEntity<SubmitPayParams> input = new HttpInputEntity<SubmitPayParams>();
		input.setData(params);
		// Timestamp in whole seconds.
		input.setTimestamp(System.currentTimeMillis() / 1000);

		String jsonString = JSONObject.toJSONString(input);
		HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
			public void onSuccess(HttpOutputEntity<Object> result, Response<String> type) {
				Log.i(TAG, String.valueOf(result));

				// Only a successful reply carrying the same session moves on to a payment channel.
				if (result.isSuccess() && result.getData().getSession() == session) {
					onOrderSubmited();
				} else {
					payListener.onPaied(false);
				}
			}

			public void onFailure(String statusMsg, Response<String> type) {
				Log.e(TAG, statusMsg);
				payListener.onPaied(false);
			}
		};

		HttpRequest.getInstance(activity).execute(jsonString, "http://epay.example/order_data.php",
				new TypeReference<HttpOutputEntity<Object>>() {
				}, listener);
	}

	private void onOrderSubmited() {
		Pay pay = null;
		switch (payType) {
		case AliPay:
			pay = new AliPay();
			break;
		case WeChat:
			pay = new WechatPay();
			break;
		default:
			break;
		}

		float payCost = cartCost + wuliuCost - disCost;
		// US symbols keep a dot as the decimal separator, and "#.##" drops trailing zeros, so
		// 105.0 becomes "105" and 12.5 becomes "12.5".
		DecimalFormat priceFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		// Kept in the static field so it can be read outside this instance once the order is
		// accepted.
		price = priceFormat.format(payCost);

		// The card serial is part of the subject and is also the merchant trade number, which ties
		// the payment to the submitted order.
		pay.pay(activity, "示例商城-"+cardsResult.getSarial(), "示例商城", price, cardsResult.getSarial(), payListener);
	}

	private void discountLog() {
		PayDiscountLogParams params = new PayDiscountLogParams();
		params.setUserID(SharedUtils.getSharedUtils().getData(activity, "userid"));
		params.setShare_discount("0");
		// Points are reported only when a discount was applied; otherwise the value is "0".
		params.setPoint(disCost > 0 ? cardsResult.getPoint() : "0");
		params.setSerial(cardsResult.getSarial());

		HttpInputEntity<PayDiscountLogParams> input = new HttpInputEntity<PayDiscountLogParams>();
		input.setData(params);
		input.setTimestamp(System.currentTimeMillis() / 1000);

		String jsonString = JSONObject.toJSONString(input);
		HttpRequest.HttpResultListener<HttpOutputEntity<Object>> listener = new HttpRequest.HttpResultListener<HttpOutputEntity<Object>>() {
			public void onSuccess(HttpOutputEntity<Object> result, Response<String> type) {
				Log.i(TAG, String.valueOf(result));
				if (result.isSuccess()) {
					onLogDiscount();
				}
			}

			// Failures are only logged; the pay listener is not told.
			public void onFailure(String statusMsg, Response<String> type) {
				Log.e(TAG, statusMsg);
			}
		};

		HttpRequest.getInstance(activity).execute(jsonString, ApiConsts.DISCOUNT_LOG,
				new TypeReference<HttpOutputEntity<Object>>() {
				}, listener);
	}

	private void onLogDiscount() {

	}

}
