/*
 * Carries four string fields, a user id, a serial, a point and share_discount, through plain
 * accessors with no parsing or checks.
 */
package com.dh.star.bean;

import java.io.Serializable;

/**
 * 分享折扣明细请求参数
 */
public class PayDiscountLogParams implements Serializable{
	
	/**
	 * Changing this value makes previously serialized parameter objects fail to deserialize.
	 */
	private static final long serialVersionUID = 4271793661301997217L;
	private String userID;
	private String serial;
	/**
	 * Point and share_discount are text, null until set; numeric use needs parsing by the caller.
	 */
	private String point;
	private String share_discount;
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getShare_discount() {
		return share_discount;
	}
	public void setShare_discount(String share_discount) {
		this.share_discount = share_discount;
	}
	
	
}
