/*
 * Carries the same five string fields as ActiveymCard plus a sixth, type. It shares no code with
 * that class, so a change to one does not reach the other, and every field is null until set.
 */
package com.dh.star.Entity;

public class ActiveymCard2 {

	private String cardNum;
	private String activeType;
	private String cardPwd;
	private String proxyuserid;
	private String userID;
	private String type;

	public String getProxyuserid() {
		return proxyuserid;
	}

	public void setProxyuserid(String proxyuserid) {
		this.proxyuserid = proxyuserid;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getActiveType() {
		return activeType;
	}

	public void setActiveType(String activeType) {
		this.activeType = activeType;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
