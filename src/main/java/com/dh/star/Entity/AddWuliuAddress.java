/*
 * Holds a payload three levels deep: envelope fields, then a DataEntity with session and user id,
 * then a UserdataEntity. The UserdataEntity has address, receiver, mobile, city id, province id
 * and type. It is built outer-first: getDataEntity, then getUserdataEntity on that data, then fill
 * the fields, then setUserdata and setData. Neither factory attaches what it returns.
 */
package com.dh.star.Entity;

public class AddWuliuAddress {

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
	/**
	 * Returns a new DataEntity bound to this object but leaves data untouched, and repeated calls
	 * give distinct objects.
	 */
	public DataEntity getDataEntity(){
		DataEntity dataEntity = new DataEntity();
		return dataEntity;
	}
	public class DataEntity {

		private int session;
		private String userid;
		private UserdataEntity userdata;

		public void setSession(int session) {
			this.session = session;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setUserdata(UserdataEntity userdata) {
			this.userdata = userdata;
		}

		public int getSession() {
			return session;
		}

		public String getUserid() {
			return userid;
		}

		public UserdataEntity getUserdata() {
			return userdata;
		}
		/**
		 * This follows the same pattern one level down. The new UserdataEntity's enclosing
		 * instance is this DataEntity, and userdata stays as it was until setUserdata.
		 */
		public UserdataEntity getUserdataEntity(){
			UserdataEntity userdataEntity = new UserdataEntity();
			return userdataEntity;
		}

		public class UserdataEntity {

			private String address;
			private String receiver;
			private String mobile;
			/**
			 * City and province are int ids, unlike the string fields, so an unset id reads as 0
			 * rather than null.
			 */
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
