/*
 * Pays through WeChat in two steps. First it builds a signed XML unified-order request from the
 * amount and trade number, posts it asynchronously and parses the XML reply. If both return_code
 * and result_code are SUCCESS, the reply's prepay id goes into a second signed request, which the
 * WeChat SDK sends to the WeChat app. Both signatures use one scheme: the parameters sit in a
 * TreeMap, so their keys are sorted, and they are joined as key=value pairs, followed by the API
 * key, then hashed with MD5. Rejection, transport failure, cancellation or a refused hand-off each
 * report false to the PayListener.
 */
package com.dh.star.product.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dh.star.common.utils.AppUtil;
import com.dh.star.common.utils.Digest;
import com.dh.star.http.HttpRequest;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.StringBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WechatPay implements Pay {
	private static final String TAG = WechatPay.class.getSimpleName();

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
	public static final String API_KEY = "YOUR_WECHAT_API_KEY";

	private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

	private static final String KEY_RETURN_CODE = "return_code";
	private static final String KEY_RETURN_MSG = "return_msg";
	private static final String KEY_APP_ID = "appid";
	private static final String KEY_MCH_ID = "mch_id";
	private static final String KEY_NONCE_STR = "nonce_str";
	private static final String KEY_SIGN = "sign";
	private static final String KEY_RESULT_CODE = "result_code";
	private static final String KEY_PREPAY_ID = "prepay_id";
	private static final String KEY_TRADE_TYPE = "trade_type";
	private static final String KEY_CODE_URL = "code_url";

	private static final String KEY_OUT_TRADE_NO = "out_trade_no";

	private static final String KEY_TOTAL_FEE = "total_fee";

	private static final String KEY_TRADE_STATE = "trade_state";

	private static final String KEY_BODY = "body";

	private static final String KEY_SPBILL_CREATE_IP = "spbill_create_ip";

	private static final String KEY_NOTIFY_URL = "notify_url";

	public WechatPay() {
	}

	/**
	 * Forwards its third argument, not subject, as the order body.
	 */
	@Override
	public void pay(Activity activity, final String subject, String body, final String total_fee,
			final String out_trade_no, final PayManager.PayListener payListener) {
		createOrder(activity, body, total_fee, out_trade_no, payListener);
	}

	public void createOrder(final Activity activity, final String body, final String total_fee,
			final String out_trade_no, final PayManager.PayListener payListener) {
		// Holds the signed request XML, which is sent as the POST body.
		String url = createNewOrderRequestXml(body, total_fee, out_trade_no);
		StringRequest request = new StringRequest(UNIFIED_ORDER_URL);
		request.setHttpBody(new StringBody(url), HttpMethods.Post);
		request.setHttpListener(new HttpListener<String>() {
			@Override
			public void onSuccess(String data, Response<String> res) {
				Log.e("#$#$#$#$#$#$#", data);
				WeChatPayResult result = parseNewOrderResponse(data);
				// Both codes must be SUCCESS, compared ignoring case. A parse error that leaves
				// them null also fails here.
				if ("SUCCESS".equalsIgnoreCase(result.getResultCode())
						&& "SUCCESS".equalsIgnoreCase(result.getReturnCode())) {
					startPay(activity, result, payListener);
				} else {
					Log.e(TAG, result.getErrorInfo());
					payListener.onPaied(false);
				}
			}

			@Override
			public void onFailure(HttpException e, Response<String> res) {
				payListener.onPaied(false);
			}

			@Override
			public void onCancel(String data, Response<String> res) {
				payListener.onPaied(false);
			}
		});

		// Runs asynchronously; the outcome arrives in the listener above.
		HttpRequest.getInstance(activity).getLiteHttp().executeAsync(request);
	}

	/**
	 * The second signature covers its own six lowercase keys, not the order parameters, and it
	 * gets a fresh nonce and a timestamp in seconds.
	 */
	private void startPay(Activity activity, WeChatPayResult result, PayManager.PayListener payListener) {
		try {
			PayReq req = new PayReq();
			req.appId = APP_ID;
			req.partnerId = result.getMchId();
			req.prepayId = result.getPrepayId();
			req.packageValue = "Sign=WXPay";
			req.nonceStr = createNonceStr();
			req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

			Map<String, Object> params = new TreeMap<String, Object>();
			params.put("appid", req.appId);
			params.put("noncestr", req.nonceStr);
			params.put("package", req.packageValue);
			params.put("partnerid", req.partnerId);
			params.put("prepayid", req.prepayId);
			params.put("timestamp", req.timeStamp);
			req.sign = createSign(params, WechatPay.API_KEY);

			IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
			// On a true return this method reports nothing; only a false return reaches the
			// listener here.
			boolean success = api.sendReq(req);
			if (!success) {
				payListener.onPaied(success);
			}
		} catch (Throwable t) {
			// SDK or signing errors become a failed payment instead of propagating.
			payListener.onPaied(false);
			t.printStackTrace();
		}
	}

	private String createNewOrderRequestXml(String subject, String total_fee, String out_trade_no) {
		String ip = AppUtil.getLocalIP();
		// Converts the amount to hundredths by multiplying by 100 and truncating, e.g. "12.5"
		// becomes 1250.
		int fee = (int) (Float.parseFloat(total_fee) * 100);

		Map<String, Object> params = new TreeMap<String, Object>();
		params.put(KEY_APP_ID, APP_ID);
		params.put(KEY_MCH_ID, MCH_ID);
		params.put(KEY_NONCE_STR, createNonceStr());
		params.put(KEY_BODY, subject);
		params.put(KEY_OUT_TRADE_NO, out_trade_no);
		params.put(KEY_TOTAL_FEE, fee);
		params.put(KEY_SPBILL_CREATE_IP, ip);
		params.put(KEY_NOTIFY_URL, "http://epay.example/wcallback.php");
		params.put(KEY_TRADE_TYPE, "APP");
		// Signed before the sign entry is added; createSign also skips that entry by name.
		String sign = createSign(params, API_KEY);
		params.put(KEY_SIGN, sign);

		String xml = createXmlFromMap(params);
		return xml;
	}

	private String createXmlFromMap(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (Map.Entry<String, Object> item : params.entrySet()) {
			String key = item.getKey();
			Object value = item.getValue();
			// body, attach and sign are wrapped in CDATA so free text cannot break the XML; other
			// values are written raw, in the TreeMap's sorted key order.
			if (("attach").equalsIgnoreCase(key) || ("body").equalsIgnoreCase(key) || ("sign").equalsIgnoreCase(key)) {
				sb.append("<" + key + ">" + "<![CDATA[" + value + "]]></" + key + ">");
			} else {
				sb.append("<" + key + ">" + value + "</" + key + ">");
			}
		}
		sb.append("</xml>");
		return sb.toString();
	}

	private String createSign(Map<String, Object> params, String key) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> item : params.entrySet()) {
			String itemKey = item.getKey();
			Object itemValue = item.getValue();
			// Empty values are left out of the signed string, along with the sign itself and any
			// entry named key.
			if (!TextUtils.isEmpty(String.valueOf(itemValue)) && !itemKey.equals(KEY_SIGN)
					&& !itemKey.equals("key")) {
				sb.append(itemKey + "=" + itemValue + "&");
			}
		}
		// The key always comes last, e.g. appid=A&body=B&key=K, and the MD5 hex digest is
		// upper-cased.
		sb.append("key=" + key);
		String temp = sb.toString();
		return Digest.computeMD5(temp).toUpperCase();
	}

	private String createNonceStr() {
		String currTime = getCurrentTime();
		String strRandom = buildRandom(4) + "";
		// Six-digit HHmmss time plus four random digits, ten characters in all, e.g. "1430051234".
		return currTime + strRandom;
	}

	/**
	 * 取出一个指定长度大小的随机正整数.
	 */
	private int buildRandom(int length) {
		int num = 1;
		double random = Math.random();
		// Lifting values below 0.1 keeps the result at exactly length digits. With length 4, 0.05
		// becomes 0.15 and yields 1500, so the range is 1000 to 9999.
		if (random < 0.1) {
			random = random + 0.1;
		}
		for (int i = 0; i < length; i++) {
			num = num * 10;
		}
		return (int) ((random * num));
	}

	private String getCurrentTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss", Locale.getDefault());
		return dateFormat.format(new Date());
	}

	private WeChatPayResult parseNewOrderResponse(String xml) {
		WeChatPayResult weChatPayResult = new WeChatPayResult();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(xml));
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Only used inside START_TAG, where it is the tag name.
				String nodeName = xmlPullParser.getName();
				switch (event) {
				case XmlPullParser.START_TAG:
					// Tags not listed here are ignored.
					switch (nodeName) {
					case KEY_RETURN_CODE:
						// nextText reads the element's text and leaves the parser on its end tag.
						weChatPayResult.setReturnCode(xmlPullParser.nextText());
						break;
					case KEY_RETURN_MSG:
						weChatPayResult.setReturnMsg(xmlPullParser.nextText());
						break;

					case KEY_APP_ID:
						weChatPayResult.setAppId(xmlPullParser.nextText());
						break;
					case KEY_MCH_ID:
						weChatPayResult.setMchId(xmlPullParser.nextText());
						break;
					case KEY_NONCE_STR:
						weChatPayResult.setNonceStr(xmlPullParser.nextText());
						break;
					case KEY_SIGN:
						weChatPayResult.setSign(xmlPullParser.nextText());
						break;
					case KEY_RESULT_CODE:
						weChatPayResult.setResultCode(xmlPullParser.nextText());
						break;
					case KEY_PREPAY_ID:
						weChatPayResult.setPrepayId(xmlPullParser.nextText());
						break;
					case KEY_TRADE_TYPE:
						weChatPayResult.setTradeType(xmlPullParser.nextText());
						break;
					case KEY_CODE_URL:
						weChatPayResult.setCodeUrl(xmlPullParser.nextText());
						break;
					}
					break;
				}
				event = xmlPullParser.next();
			}
		} catch (Exception e) {
			// Fields read before the error are kept. If both codes were already read as SUCCESS
			// the caller still proceeds; otherwise it fails on them.
			weChatPayResult.setErrorInfo("Parse result error.");
			e.printStackTrace();
		}
		return weChatPayResult;
	}
}
