/*
 * Holds one device's details as strings: deviceID, devicename, address, telphone, register_time,
 * max_binder, binder, max_contact, contact and alert. It also holds lists of GetDeviceInfoUser and
 * GetDeviceInfoCommunities. Each field has a plain getter and setter, and toString renders them
 * all in declaration order.
 */
package com.dh.star.Entity;

import java.util.List;

public class GetDeviceInfo {
    private String deviceID;
    private String devicename;
    private String address;
    private String telphone;
    /**
     * register_time, max_binder and the other values are strings, so no numeric or date check runs
     * when they are set.
     */
    private String register_time;
    private String max_binder;
    private String binder;
    private String max_contact;
    private String contact;
    private String alert;
    /**
     * users and communities stay null until set. The getters return the stored list itself, so a
     * caller that adds to it changes this object's state.
     */
    private List<GetDeviceInfoUser> users;
    private List<GetDeviceInfoCommunities> communities;
    
    
	/**
	 * Each string field is wrapped in single quotes and null prints as text, so an unset address
	 * gives address='null'. The two lists are appended through their own toString, so that part of
	 * the output depends on the element classes.
	 */
	@Override
	public String toString() {
		return "GetDeviceInfo{" +
				"deviceID='" + deviceID + '\'' +
				", devicename='" + devicename + '\'' +
				", address='" + address + '\'' +
				", telphone='" + telphone + '\'' +
				", register_time='" + register_time + '\'' +
				", max_binder='" + max_binder + '\'' +
				", binder='" + binder + '\'' +
				", max_contact='" + max_contact + '\'' +
				", contact='" + contact + '\'' +
				", alert='" + alert + '\'' +
				", users=" + users +
				", communities=" + communities +
				'}';
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getRegister_time() {
		return register_time;
	}

	public void setRegister_time(String register_time) {
		this.register_time = register_time;
	}

	public String getMax_binder() {
		return max_binder;
	}

	public void setMax_binder(String max_binder) {
		this.max_binder = max_binder;
	}

	public String getBinder() {
		return binder;
	}

	public void setBinder(String binder) {
		this.binder = binder;
	}

	public String getMax_contact() {
		return max_contact;
	}

	public void setMax_contact(String max_contact) {
		this.max_contact = max_contact;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public List<GetDeviceInfoUser> getUsers() {
		return users;
	}

	public void setUsers(List<GetDeviceInfoUser> users) {
		this.users = users;
	}

	public List<GetDeviceInfoCommunities> getCommunities() {
		return communities;
	}

	public void setCommunities(List<GetDeviceInfoCommunities> communities) {
		this.communities = communities;
	}
}
