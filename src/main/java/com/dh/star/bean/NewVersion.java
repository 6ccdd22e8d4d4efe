/*
 * Holds app type and client type strings; its accessors use all-lowercase names such as getapptype
 * rather than getApptype.
 */
package com.dh.star.bean;

/**
 * @ClassName: NewVersion
 * @Description:获取服务器端最新版本
 */
public class NewVersion {
 
	private String apptype;
	private String clienttype;
	public String getapptype() {
		return apptype;
	}
	public void setapptype(String apptype) {
		this.apptype = apptype;
	}
	public String getclienttype() {
		return clienttype;
	}
	public void setclienttype(String clienttype) {
		this.clienttype = clienttype;
	}
	
}
