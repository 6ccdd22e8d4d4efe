/*
 * Holds one cash-back record: withdrawn amount, remaining balance, day and review state, all as
 * strings stored as set.
 */
package com.dh.star.bean;

import java.io.Serializable;

/**
 * 返现记录
 */
public class GetMoneyLog implements Serializable{
	/**
	 * A fixed serialVersionUID keeps older serialized records readable.
	 */
	private static final long serialVersionUID = -7697528984735070077L;
	private String tx_money;
	private String bal_money;
	private String day;
	/**
	 * Held as text, so checking a state takes a string comparison such as equals("1"), not an int
	 * test.
	 */
	private String check_state;//"-1 审核中 ，1 成功"
	public String getTx_money() {
		return tx_money;
	}
	public void setTx_money(String tx_money) {
		this.tx_money = tx_money;
	}
	public String getBal_money() {
		return bal_money;
	}
	public void setBal_money(String bal_money) {
		this.bal_money = bal_money;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getCheck_state() {
		return check_state;
	}
	public void setCheck_state(String check_state) {
		this.check_state = check_state;
	}
	
}
