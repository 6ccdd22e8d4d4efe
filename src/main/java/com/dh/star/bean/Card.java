/*
 * Holds one card entry: number, password, company id, price, count and a service id, all as
 * strings stored exactly as set.
 */
package com.dh.star.bean;

import java.io.Serializable;

public class Card implements Serializable {
	/**
	 * The fixed serialVersionUID must stay unchanged for earlier serialized cards to deserialize.
	 */
	private static final long serialVersionUID = 2384421089453507896L;
	private String cardnum;
	private String cardpwd;
	private String comid;
	private String price;
	/**
	 * Count and price are Strings, null until set; numeric use needs parsing by the caller.
	 */
	private String count;
	private String servicesID;
	
	public String getServicesID() {
		return servicesID;
	}

	public void setServicesID(String servicesID) {
		this.servicesID = servicesID;
	}

	public String getCount() {
		return count;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
	public String getCardnum() {
		return cardnum;
	}
	public void setCardnum(String cardnum) {
		this.cardnum = cardnum;
	}
	public String getCardpwd() {
		return cardpwd;
	}
	public void setCardpwd(String cardpwd) {
		this.cardpwd = cardpwd;
	}
	public String getComid() {
		return comid;
	}
	public void setComid(String comid) {
		this.comid = comid;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	
}
