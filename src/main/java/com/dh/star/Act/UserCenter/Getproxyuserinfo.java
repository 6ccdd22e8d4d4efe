/*
 * Holds an agent user's details as strings with plain getters and setters: client type, agent id,
 * sex, name, ID card number, app type, mobile and version.
 */
package com.dh.star.Act.UserCenter;

public class Getproxyuserinfo {
	private String clienttype;
	private String proxyuserid;	       //代理商id	
	/**
	 * Free text; this class enforces no set of allowed values.
	 */
	private String sex;
	private String username;		   //姓名
	private String idcardNum;		   //身份证号
	private String apptype;
	private String mobile;			   //手机
	private String version;
	
	/**
	 * The idcardNum accessors come first, apart from the rest, but they work the same way as the
	 * others.
	 */
	public String getIdcardNum() {
		return idcardNum;
	}
	public void setIdcardNum(String idcardNum) {
		this.idcardNum = idcardNum;
	}
	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setApptype(String apptype) {
		this.apptype = apptype;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setProxyuserid(String proxyuserid) {
		this.proxyuserid = proxyuserid;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getClienttype() {
		return clienttype;
	}
	public String getSex() {
		return sex;
	}
	public String getApptype() {
		return apptype;
	}
	public String getMobile() {
		return mobile;
	}
	public String getProxyuserid() {
		return proxyuserid;
	}
	public String getVersion() {
		return version;
	}
	public String getUsername() {
		return username;
	}
	
	

}
