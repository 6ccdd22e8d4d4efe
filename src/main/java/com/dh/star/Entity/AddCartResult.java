/*
 * Holds a nested result: an envelope of client type, app type, version, timestamp and signature
 * wraps a DataEntity. The DataEntity holds a message, a success flag, a session and user data. The
 * user data holds a user id, a count and a list of cart lines. Each level is a non-static inner
 * class, so every nested object belongs to an instance of the level above. No method derives or
 * checks anything, and fields hold whatever was set.
 */
package com.dh.star.Entity;

import java.util.List;

public class AddCartResult {

	private DataEntity data;
	private String clienttype;
	private String apptype;
	private int version;
	private int timestamp;
	private String signature;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public DataEntity getData() {
		return data;
	}

	public String getClienttype() {
		return clienttype;
	}

	public String getApptype() {
		return apptype;
	}

	public int getVersion() {
		return version;
	}

	public int getTimestamp() {
		return timestamp;
	}

	public String getSignature() {
		return signature;
	}

	public class DataEntity {

		private String msg;
		private UserdataEntity userdata;
		/**
		 * The success flag is an int rather than a boolean, and nothing here interprets its
		 * values.
		 */
		private int success;
		private int session;

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setUserdata(UserdataEntity userdata) {
			this.userdata = userdata;
		}

		public void setSuccess(int success) {
			this.success = success;
		}

		public void setSession(int session) {
			this.session = session;
		}

		public String getMsg() {
			return msg;
		}

		public UserdataEntity getUserdata() {
			return userdata;
		}

		public int getSuccess() {
			return success;
		}

		public int getSession() {
			return session;
		}

		public class UserdataEntity {

			private String userid;
			/**
			 * The count is stored on its own and not computed from carts, so the two can differ,
			 * for example a count of 3 with a two-item list.
			 */
			private int count;
			/**
			 * This is null until setCarts runs, and getCarts returns the stored list itself, so
			 * changes made through it show here.
			 */
			private List<CartsEntity> carts;

			public void setUserid(String userid) {
				this.userid = userid;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setCarts(List<CartsEntity> carts) {
				this.carts = carts;
			}

			public String getUserid() {
				return userid;
			}

			public int getCount() {
				return count;
			}

			public List<CartsEntity> getCarts() {
				return carts;
			}

			public class CartsEntity {

				private int needid;
				private int needwuliu;
				private int number;
				private String product_id;
				/**
				 * The time is an int like the envelope timestamp, with the same 32-bit range.
				 */
				private int time;

				public void setNeedid(int needid) {
					this.needid = needid;
				}

				public void setNeedwuliu(int needwuliu) {
					this.needwuliu = needwuliu;
				}

				public void setNumber(int number) {
					this.number = number;
				}

				public void setProduct_id(String product_id) {
					this.product_id = product_id;
				}

				public void setTime(int time) {
					this.time = time;
				}

				public int getNeedid() {
					return needid;
				}

				public int getNeedwuliu() {
					return needwuliu;
				}

				public int getNumber() {
					return number;
				}

				public String getProduct_id() {
					return product_id;
				}

				public int getTime() {
					return time;
				}
			}
		}
	}
}
