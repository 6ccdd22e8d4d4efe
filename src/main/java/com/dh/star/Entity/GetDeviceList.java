/*
 * Wraps a single GetDeviceListData under data; toString delegates to that object's toString.
 */
package com.dh.star.Entity;

public class GetDeviceList {
    private GetDeviceListData data;

	@Override
	public String toString() {
		return "GetDeviceList{" +
				"data=" + data +
				'}';
	}

	public GetDeviceListData getData() {
		return data;
	}

	public void setData(GetDeviceListData data) {
		this.data = data;
	}
}
