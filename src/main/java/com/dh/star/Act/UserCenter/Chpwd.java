/*
 * Data holder for a password-change request: new and old password, client type, app type, user ID
 * and version, with getters and setters only and no checks.
 */
package com.dh.star.Act.UserCenter;

public class Chpwd {
	private String newpwd;
	private String clienttype;
	private String apptype;
	private String oldpwd;
	private String userID;
	/**
	 * Unlike the String fields, which default to null, version reads 0 until set.
	 */
	private int version;

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public void setOldpwd(String oldpwd) {
		this.oldpwd = oldpwd;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getNewpwd() {
		return newpwd;
	}

	public String getClienttype() {
		return clienttype;
	}

	public String getApptype() {
		return apptype;
	}

	public String getOldpwd() {
		return oldpwd;
	}

	public String getUserID() {
		return userID;
	}

	public int getVersion() {
		return version;
	}

}
