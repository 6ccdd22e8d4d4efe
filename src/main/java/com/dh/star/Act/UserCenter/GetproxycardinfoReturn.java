/*
 * Holds a card-lookup reply as strings with plain getters and setters: a return code and message,
 * plus the card number, state, need id, package id, card type and subtype.
 */
package com.dh.star.Act.UserCenter;

public class GetproxycardinfoReturn {
	/**
	 * Kept as a string, so callers compare it as text rather than as a number; this class checks
	 * no value.
	 */
	private String retCode;
	private String retMsg; 							
	private String cardnum;							//销售卡编码
	private String state;
	private String needid;
	private String productid;						//套餐编码
	private String type;							//卡类型
	private String subtype;							//卡子类型
	
	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}
	public void setNeedid(String needid) {
		this.needid = needid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
	public String getCardnum() {
		return cardnum;
	}
	public String getNeedid() {
		return needid;
	}
	public String getProductid() {
		return productid;
	}
	public String getSubtype() {
		return subtype;
	}
	public String getState() {
		return state;
	}
	public String getRetCode() {
		return retCode;
	}
	public String getType() {
		return type;
	}
	public String getRetMsg() {
		return retMsg;
	}
	
	

}
