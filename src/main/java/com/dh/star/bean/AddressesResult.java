/*
 * Holds an address list result: a user id, the id of the default entry, a count and the list of
 * Address entries, all stored as set.
 */
package com.dh.star.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的地址信息返回参数
 */
public class AddressesResult implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
	 * changes; changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 3554124189115828122L;
	private String userid;
	private int defaultid;
	/**
	 * Count is stored on its own and never checked against the list size.
	 */
	private int count;
	private List<Address> wuliu;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public int getDefaultid() {
		return defaultid;
	}
	public void setDefaultid(int defaultid) {
		this.defaultid = defaultid;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<Address> getWuliu() {
		return wuliu;
	}
	public void setWuliu(List<Address> wuliu) {
		this.wuliu = wuliu;
	}
	
}
