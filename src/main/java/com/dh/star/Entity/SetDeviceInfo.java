/*
 * Carries the user id and device id of a device-detail query; it has setters only, no getters.
 */
package com.dh.star.Entity;

/**
 * 查询设备详情的参数.
 */
public class SetDeviceInfo {
    private String userID;
    private String deviceID;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
