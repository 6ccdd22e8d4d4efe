/*
 * Holds the list of GetDeviceListDataDevice entries; toString prints the list through its own
 * toString, or devices=null when it is unset.
 */
package com.dh.star.Entity;

import java.util.List;

public class GetDeviceListData {
    private List<GetDeviceListDataDevice> devices;

	@Override
	public String toString() {
		return "GetDeviceListData{" +
				"devices=" + devices +
				'}';
	}

	public List<GetDeviceListDataDevice> getDevices() {
		return devices;
	}

	public void setDevices(List<GetDeviceListDataDevice> devices) {
		this.devices = devices;
	}
}
