/*
 * Carries the request fields for a card lookup as plain strings with a getter and setter each:
 * client type, card number, app type, card password and version.
 */
package com.dh.star.Act.UserCenter;

public class Getproxycardinfo {
	private String clienttype;
	private String cardnum;						//销售卡编码
	private String apptype;
	/**
	 * Stored like the other fields; this class does no masking or validation.
	 */
	private String cardpwd;
	private String version;
	
	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}
	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public void setCardpwd(String cardpwd) {
		this.cardpwd = cardpwd;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getClienttype() {
		return clienttype;
	}
	public String getCardnum() {
		return cardnum;
	}
	public String getApptype() {
		return apptype;
	}
	public String getCardpwd() {
		return cardpwd;
	}
	public String getVersion() {
		return version;
	}
	
	

}
