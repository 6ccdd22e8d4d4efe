/*
 * Holds a response envelope with app and client type strings, a signature, an int timestamp and an
 * int version around a DataEntity. DataEntity carries a message, a success string, a user ID and a
 * list of product id and state pairs. Every class here is a Serializable holder whose setters
 * store values unchanged and whose getters return them, with no validation.
 */
package com.dh.star.bean;

import java.io.Serializable;
import java.util.List;

public class ActivtityStateBean implements Serializable {
	private String apptype;

	private String clienttype;

	private DataEntity data;

	private String signature;

	/**
	 * As an int this holds values up to 2147483647 and reads 0 until set.
	 */
	private int timestamp;

	private int version;

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getApptype() {
		return this.apptype;
	}

	public String getClienttype() {
		return this.clienttype;
	}

	public DataEntity getData() {
		return this.data;
	}

	public String getSignature() {
		return this.signature;
	}

	public int getTimestamp() {
		return this.timestamp;
	}

	public int getVersion() {
		return this.version;
	}

	/**
	 * Static, so it can be created without an outer bean; it must stay Serializable because
	 * serializing the outer bean also writes this data field.
	 */
	public static class DataEntity implements Serializable {
		private String msg;

		private String success;

		private String userID;
		
		/**
		 * The list is stored and returned as given, so changes made through the getter's result
		 * show in this object; it is null until set.
		 */
		private List<ProductidEntity> productid;

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public void setProductid(List<ProductidEntity> productid) {
			this.productid = productid;
		}

		public String getUserID() {
			return this.userID;
		}

		public String getMsg() {
			return this.msg;
		}

		/**
		 * Success is kept as text, so callers compare strings rather than booleans.
		 */
		public String getSuccess() {
			return this.success;
		}

		public List<ProductidEntity> getProductid() {
			return this.productid;
		}

		/**
		 * Each entry pairs an int product id with an int state, both 0 until set.
		 */
		public static class ProductidEntity implements Serializable {
			private int productid;

			private int state;

			public void setProductid(int productid) {
				this.productid = productid;
			}

			public void setState(int state) {
				this.state = state;
			}

			public int getProductid() {
				return this.productid;
			}

			public int getState() {
				return this.state;
			}
		}

	}

}
