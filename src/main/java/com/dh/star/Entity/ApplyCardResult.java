/*
 * Holds a reply with a list of cards, a serial string, a return code and a message. Each card has
 * a number, a password and a service id, all stored as strings.
 */
package com.dh.star.Entity;

import java.util.List;

public class ApplyCardResult {

	/**
	 * This is null until setCards runs, and the list is stored and returned by reference, not
	 * copied.
	 */
	private List<CardsEntity> cards;
	/**
	 * The field name sarial is kept as written, and its getter and setter use the same spelling.
	 */
	private String sarial;
	private String retCode;
	private String retMsg;

	public void setCards(List<CardsEntity> cards) {
		this.cards = cards;
	}

	public void setSarial(String sarial) {
		this.sarial = sarial;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public List<CardsEntity> getCards() {
		return cards;
	}

	public String getSarial() {
		return sarial;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public class CardsEntity {

		private String cardnum;
		private String cardpwd;
		private String servicesID;

		public void setCardnum(String cardnum) {
			this.cardnum = cardnum;
		}

		public void setCardpwd(String cardpwd) {
			this.cardpwd = cardpwd;
		}

		public void setServicesID(String servicesID) {
			this.servicesID = servicesID;
		}

		public String getCardnum() {
			return cardnum;
		}

		public String getCardpwd() {
			return cardpwd;
		}

		public String getServicesID() {
			return servicesID;
		}
	}
}
