/*
 * Builds a request envelope of client type, signature, app type, version and an int timestamp,
 * wrapped around a nested DataEntity that carries session, comid and userid.
 */
package com.dh.star.Entity;

public class GetCopyRightUrl
{
	private String clienttype;
	private DataEntity data;
	private String signature;
	private String apptype;
	private int version;
	private int timestamp;

	public void setClienttype(String clienttype) {this.clienttype = clienttype;}

	public void setData(DataEntity data) {this.data = data;}

	public void setSignature(String signature) {this.signature = signature;}

	public void setApptype(String apptype) {this.apptype = apptype;}

	public void setVersion(int version) {this.version = version;}

	public void setTimestamp(int timestamp) {this.timestamp = timestamp;}

	public String getClienttype() {return clienttype;}

	public DataEntity getData() {return data;}

	public String getSignature() {return signature;}

	public String getApptype() {return apptype;}

	public int getVersion() {return version;}

	public int getTimestamp() {return timestamp;}

	/**
	 * DataEntity is a non-static inner class and needs an enclosing instance, so this returns a
	 * new one bound to this object. It is not assigned to data: the caller fills it and passes it
	 * to setData.
	 */
	public  DataEntity getDataEntity()
	{
		DataEntity dataEntity=new DataEntity();
		return dataEntity;
	}

	public class DataEntity
	{
		/**
		 * session is an int, so a value that was never set reads as 0.
		 */
		private int session;
		private String comid;
		private String userid;

		public void setSession(int session) {this.session = session;}

		public void setComid(String comid) {this.comid = comid;}

		public void setUserid(String userid) {this.userid = userid;}

		public int getSession() {return session;}

		public String getComid() {return comid;}

		public String getUserid() {return userid;}
	}
}
