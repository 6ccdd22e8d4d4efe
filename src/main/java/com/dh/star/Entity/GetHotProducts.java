/*
 * Builds a hot products request from envelope fields around a DataEntity that carries userid,
 * session and build, all as strings. Unlike the reply classes, this one keeps timestamp as a
 * String.
 */
package com.dh.star.Entity;

public class GetHotProducts
{
	private String clienttype;
	private DataEntity data;
	private String signature;
	private String apptype;
	private int version;
	private String timestamp;

	public void setClienttype(String clienttype) {this.clienttype = clienttype;}

	public void setData(DataEntity data) {this.data = data;}

	public void setSignature(String signature) {this.signature = signature;}

	public void setApptype(String apptype) {this.apptype = apptype;}

	public void setVersion(int version) {this.version = version;}

	public void setTimestamp(String timestamp) {this.timestamp = timestamp;}

	public String getClienttype() {return clienttype;}

	public DataEntity getData() {return data;}

	public String getSignature() {return signature;}

	public String getApptype() {return apptype;}

	public int getVersion() {return version;}

	public String getTimestamp() {return timestamp;}

	/**
	 * Returns a new DataEntity with this object as its enclosing instance, which the non-static
	 * inner class requires. It is not stored in data until it is passed to setData.
	 */
	public  DataEntity getDataEntity()
	{
		DataEntity dataEntity=new DataEntity();
		return dataEntity;
	}

	public class DataEntity
	{
		private String userid;
		private String session;
		private String build;

		public String getBuild() {return build;}

		public void setBuild(String build) {this.build = build;}

		public void setSession(String session) {this.session = session;}

		public void setUserid(String userid) {this.userid = userid;}

		public String getSession() {return session;}

		public String getUserid() {return userid;}
	}
}
