/*
 * Plain holder of a message, a success code and a list of addresses, each with its text and id.
 */
package com.dh.star.Act.UserCenter;

import java.util.List;

public class ZTaddress {
	private String msg;
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setAddress(List<AddressEntity> address) {
		this.address = address;
	}
	public void setSuccess(int success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public List<AddressEntity> getAddress() {
		return address;
	}
	public int getSuccess() {
		return success;
	}
	
	private int success;
	
	private List<AddressEntity> address;
	/**
	 * A non-static inner class, so each instance is tied to an enclosing ZTaddress, and creating
	 * one from outside requires such an object.
	 */
	public class AddressEntity {
		
		public void setAddress(String address) {
			this.address = address;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getAddress() {
			return address;
		}
		public String getId() {
			return id;
		}
		private String address;
		private String id;
	}
	
	
}
