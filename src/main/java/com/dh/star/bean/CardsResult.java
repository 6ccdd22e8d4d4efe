/*
 * Holds a card result: a success text, a tg point value, discount, pay total, point, serial, total
 * point, user id and the list of Card entries. Every scalar is a String stored as set, with no
 * parsing or checks.
 */
package com.dh.star.bean;

import java.io.Serializable;
import java.util.List;

public class CardsResult implements Serializable {
	/**
	 * Keeping this value fixed lets earlier serialized results still deserialize after compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 7902238410757408418L;
	private String success;
	private String tgPoint;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getTgPoint() {
		return tgPoint;
	}

	public void setTgPoint(String tgPoint) {
		this.tgPoint = tgPoint;
	}

	public List<Card> getCards() {
		return cards;
	}

	public void setCards(List<Card> cards) {
		this.cards = cards;
	}

	/**
	 * Declared after its accessors; the list is returned as stored, so changes made through
	 * getCards show in this object, and it is null until set.
	 */
	private List<Card> cards;
	private String discount;
	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * Totals and points are text here, so a caller summing them must parse each one first.
	 */
	private String paytotal;
	private String point;
	private String sarial;
	private String totalpoint;
	private String userID;
	public String getPaytotal() {
		return paytotal;
	}
	public void setPaytotal(String paytotal) {
		this.paytotal = paytotal;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getSarial() {
		return sarial;
	}
	public void setSarial(String sarial) {
		this.sarial = sarial;
	}
	public String getTotalpoint() {
		return totalpoint;
	}
	public void setTotalpoint(String totalpoint) {
		this.totalpoint = totalpoint;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	
	
}
