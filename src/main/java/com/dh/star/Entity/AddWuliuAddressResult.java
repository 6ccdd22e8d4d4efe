/*
 * Holds a reply with the same envelope as the request classes and a DataEntity with a message, a
 * success flag and a session. Below that, a UserdataEntity lists address entries. Next to the list
 * it carries newid, defaultid and count as separate ints. Nothing here ties them to the list, so
 * finding, say, the default entry means matching defaultid against each WuliuEntity id by hand.
 */
package com.dh.star.Entity;

import java.util.List;

public class AddWuliuAddressResult {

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

			/**
			 * Both newid and defaultid are plain ints, so an absent value reads 0, which cannot be
			 * told apart from an id of 0.
			 */
			private int newid;
			private int count;
			private String userid;
			private int defaultid;
			/**
			 * getWuliu returns this same list reference, and it is null when nothing was set, so
			 * callers iterating it need a null check first.
			 */
			private List<WuliuEntity> wuliu;

			public void setNewid(int newid) {
				this.newid = newid;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setUserid(String userid) {
				this.userid = userid;
			}

			public void setDefaultid(int defaultid) {
				this.defaultid = defaultid;
			}

			public void setWuliu(List<WuliuEntity> wuliu) {
				this.wuliu = wuliu;
			}

			public int getNewid() {
				return newid;
			}

			public int getCount() {
				return count;
			}

			public String getUserid() {
				return userid;
			}

			public int getDefaultid() {
				return defaultid;
			}

			public List<WuliuEntity> getWuliu() {
				return wuliu;
			}

			/**
			 * Each entry repeats the fields of the UserdataEntity in AddWuliuAddress and adds an
			 * id. The two are separate types, so values move between them only by copying field by
			 * field.
			 */
			public class WuliuEntity {

				private String address;
				private String receiver;
				private String mobile;
				private int id;
				private int cityid;
				private int type;
				private int provinceid;

				public void setAddress(String address) {
					this.address = address;
				}

				public void setReceiver(String receiver) {
					this.receiver = receiver;
				}

				public void setMobile(String mobile) {
					this.mobile = mobile;
				}

				public void setId(int id) {
					this.id = id;
				}

				public void setCityid(int cityid) {
					this.cityid = cityid;
				}

				public void setType(int type) {
					this.type = type;
				}

				public void setProvinceid(int provinceid) {
					this.provinceid = provinceid;
				}

				public String getAddress() {
					return address;
				}

				public String getReceiver() {
					return receiver;
				}

				public String getMobile() {
					return mobile;
				}

				public int getId() {
					return id;
				}

				public int getCityid() {
					return cityid;
				}

				public int getType() {
					return type;
				}

				public int getProvinceid() {
					return provinceid;
				}
			}
		}
	}
}
