/*
 * Holder for one device's id, name, address and phone number. With no setters, the fields stay
 * null unless they are filled by reflection, as Gson does.
 */
package com.dh.star.Entity;

/**
 * 设备列表中的一台设备.
 */
public class GetDeviceListDataDevice {
    private String deviceID;
    private String devicename;
    private String address;
    private String telphone;

    public String getDeviceID() {
        return deviceID;
    }

    public String getDevicename() {
        return devicename;
    }

    public String getAddress() {
        return address;
    }

    public String getTelphone() {
        return telphone;
    }
}
