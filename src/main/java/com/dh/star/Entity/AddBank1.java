/*
 * Holds envelope fields (client type, app type, version, timestamp and signature) around a
 * DataEntity. The DataEntity carries user, support, bank name, branch, bank id and session values.
 * A caller gets a DataEntity from getDataEntity, fills it and attaches it with setData, since
 * nothing links the two otherwise.
 */
package com.dh.star.Entity;

public class AddBank1  {

	private DataEntity data;
	private String clienttype;
	private String signature;
	private String apptype;
	private int version;
	/**
	 * The timestamp is a 32-bit int, so any value it holds must fit between about minus and plus
	 * 2.1 billion.
	 */
	private int timestamp;

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setSignature(String signature) {
		this.signature = signature;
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

	public String getClienttype() {
		return clienttype;
	}

	public DataEntity getData() {
		return data;
	}

	public String getSignature() {
		return signature;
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
	/**
	 * This exists because DataEntity is a non-static inner class, so outside code cannot call new
	 * DataEntity() without an enclosing AddBank1. The new object is bound to this one but not
	 * stored, so data stays unchanged until setData.
	 */
	public DataEntity getDataEntity(){
		DataEntity data = new DataEntity();
		return data;
	}
	public class DataEntity {

		private String userid;
		private String supportid;
		private String bankname;
		private String bankbrach;
		private int session;
		private String bankid;

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setSupportid(String supportid) {
			this.supportid = supportid;
		}

		public void setBankname(String bankname) {
			this.bankname = bankname;
		}

		public void setBankbrach(String bankbrach) {
			this.bankbrach = bankbrach;
		}

		public void setSession(int session) {
			this.session = session;
		}

		public void setBankid(String bankid) {
			this.bankid = bankid;
		}

		public String getUserid() {
			return userid;
		}

		public String getSupportid() {
			return supportid;
		}

		public String getBankname() {
			return bankname;
		}

		public String getBankbrach() {
			return bankbrach;
		}

		public int getSession() {
			return session;
		}

		public String getBankid() {
			return bankid;
		}
	}
}
