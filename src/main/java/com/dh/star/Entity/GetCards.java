/*
 * Holds a card list reply: a return code, a sarial value, a return message and a list of
 * GetCardsData entries, all exposed through plain getters and setters.
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * 卡券列表
 */
public class GetCards {
    private String retCode;

    private String sarial;

    private String retMsg;

    private List<GetCardsData> cards;
    
	/**
	 * The three string fields are quoted and cards is appended through the list's own toString, so
	 * an unset retCode prints as retCode='null'.
	 */
	@Override
	public String toString() {
		return "GetCards{" +
				"retCode='" + retCode + '\'' +
				", sarial='" + sarial + '\'' +
				", retMsg='" + retMsg + '\'' +
				", cards=" + cards +
				'}';
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getSarial() {
		return sarial;
	}

	public void setSarial(String sarial) {
		this.sarial = sarial;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public List<GetCardsData> getCards() {
		return cards;
	}

	public void setCards(List<GetCardsData> cards) {
		this.cards = cards;
	}
}
