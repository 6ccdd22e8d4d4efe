/*
 * Plain holder of a message, a cost, a success code and a session number.
 */
package com.dh.star.Act.UserCenter;

public class Wuliufeiprice {
	private String msg;
	/**
	 * A boxed Double, so it can be null when unset; unboxing a null getCost() throws
	 * NullPointerException.
	 */
	private Double cost;
	private int success;
	private int session;
	public int getSession() {
		return session;
	}
	public void setSession(int session) {
		this.session = session;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public Double getCost() {
		return cost;
	}
	public void setCost(Double cost) {
		this.cost = cost;
	}
	public int getSuccess() {
		return success;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	
}
