/*
 * Groups a user id, an ls string, an int session, a float total_fee and a list of Card entries,
 * all set and read through plain accessors with no checks, in a Serializable object with a fixed
 * version id.
 */
package com.dh.star.bean;

import java.io.Serializable;
import java.util.List;

public class SubmitPayParams implements Serializable {
	private static final long serialVersionUID = 6358697589079277437L;

		private String userid;

		private String ls;

		private int session;

		private float total_fee;

		/**
		 * Serializing this object also serializes the list and each Card in it, which fails if any
		 * of them is not serializable.
		 */
		private List<Card> carddata;
		
		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public String getLs() {
			return ls;
		}

		public void setLs(String ls) {
			this.ls = ls;
		}

		public int getSession() {
			return session;
		}

		public void setSession(int session) {
			this.session = session;
		}

		public float getTotal_fee() {
			return total_fee;
		}

		public void setTotal_fee(float total_fee) {
			this.total_fee = total_fee;
		}

		public List<Card> getCarddata() {
			return carddata;
		}

		public void setCarddata(List<Card> carddata) {
			this.carddata = carddata;
		}

	

}
