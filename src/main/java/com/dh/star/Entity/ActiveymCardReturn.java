/*
 * Holds a return code, a message and a nested data object with an activation time and a card
 * number, all kept as strings.
 */
package com.dh.star.Entity;

public class ActiveymCardReturn {

	private DataEntity data;
	private String retCode;
	private String retMsg;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public DataEntity getData() {
		return data;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	/**
	 * Because DataEntity is a non-static inner class, each instance needs an enclosing
	 * ActiveymCardReturn to be created.
	 */
	public class DataEntity {

		private String activetime;
		private String cardNum;

		public void setActivetime(String activetime) {
			this.activetime = activetime;
		}

		public void setCardNum(String cardNum) {
			this.cardNum = cardNum;
		}

		public String getActivetime() {
			return activetime;
		}

		public String getCardNum() {
			return cardNum;
		}
	}
}
