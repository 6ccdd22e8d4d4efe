/*
 * Holds the five text parameters of a device registration: the device, the client type, an
 * address, a phone number and the user it belongs to. Only setters are given; unset fields stay
 * null.
 */
package com.dh.star.Entity;

/**
 * 注册设备的参数.
 */
public class SetRegDevice {
    private String deviceID;
    private String clientType;
    private String address;
    private String telphone;
    private String userID;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
