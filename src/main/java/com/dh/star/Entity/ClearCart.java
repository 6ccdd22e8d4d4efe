/*
 * Holds envelope fields (client type, app type, version, timestamp and signature) around a
 * DataEntity that carries only a session and a user id. To fill it, a caller gets a fresh
 * DataEntity from getDataEntity, sets both fields and attaches it with setData. Until then, data
 * is null.
 */
package com.dh.star.Entity;

public class ClearCart {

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
	public DataEntity getDataEntity(){
		DataEntity dataEntity = new DataEntity();
		return dataEntity;
	}
	public class DataEntity {

		/**
		 * The session is an int, so an unset session reads 0, while an unset userid reads null.
		 */
		private int session;
		private String userid;

		public void setSession(int session) {
			this.session = session;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public int getSession() {
			return session;
		}

		public String getUserid() {
			return userid;
		}
	}
}
