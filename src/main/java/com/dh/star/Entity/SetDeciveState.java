/*
 * Holds one deviceID. It has a setter but no getter, so the value can only be read back through
 * toString.
 */
package com.dh.star.Entity;

public class SetDeciveState {
    private String deviceID;

    @Override
    public String toString() {
        return "SetDeciveState{" +
                "deviceID='" + deviceID + '\'' +
                '}';
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
