/*
 * Holds the fields of one unified-order reply, each set separately; of them only returnCode,
 * mchId, resultCode and prepayId can be read back, alongside getErrorInfo.
 */
package com.dh.star.product.pay;

/**
 * 微信统一下单的返回结果, filled from the reply XML by WechatPay. errorInfo is set when the reply
 * cannot be parsed; otherwise getErrorInfo describes the reply's codes and message.
 */
public class WeChatPayResult {
	private String returnCode;
	private String returnMsg;
	private String appId;
	private String mchId;
	private String nonceStr;
	private String sign;
	private String resultCode;
	private String prepayId;
	private String tradeType;
	private String codeUrl;
	private String errorInfo;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMchId() {
		return mchId;
	}

	public void setMchId(String mchId) {
		this.mchId = mchId;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public void setCodeUrl(String codeUrl) {
		this.codeUrl = codeUrl;
	}

	public String getErrorInfo() {
		// Any non-null errorInfo is returned as is, whatever codes were also set.
		if (errorInfo != null) {
			return errorInfo;
		}
		// Unset fields print as null: returnCode "FAIL", no resultCode and returnMsg "bad sign"
		// give "return_code=FAIL, result_code=null, return_msg=bad sign".
		return "return_code=" + returnCode + ", result_code=" + resultCode + ", return_msg=" + returnMsg;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
