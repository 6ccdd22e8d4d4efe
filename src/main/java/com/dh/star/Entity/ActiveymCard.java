/*
 * Holds five string fields: card number, activation type, card password, proxy user id and user
 * id. They have plain getters and setters and no checks, so each field stays null until its setter
 * runs.
 */
package com.dh.star.Entity;

public class ActiveymCard {

	private String cardNum;
	private String activeType;
	private String cardPwd;
	private String proxyuserid;
	private String userID;

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setActiveType(String activeType) {
		this.activeType = activeType;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public void setProxyuserid(String proxyuserid) {
		this.proxyuserid = proxyuserid;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getActiveType() {
		return activeType;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public String getProxyuserid() {
		return proxyuserid;
	}

	public String getUserID() {
		return userID;
	}
}
