/*
 * Holds four strings, deviceID, userID, clientType and optuserid, each with a plain getter and
 * setter.
 */
package com.dh.star.Entity;

public class SetDeviceContactDel {
    private String deviceID;
    private String userID;
    private String clientType;
    private String optuserid;
    /**
     * Prints all four fields in declaration order, each in single quotes; string concatenation
     * turns a null field into the text null.
     */
    @Override
    public String toString() {
        return "SetDeviceContactDel{" +
                "deviceID='" + deviceID + '\'' +
                ", userID='" + userID + '\'' +
                ", clientType='" + clientType + '\'' +
                ", optuserid='" + optuserid + '\'' +
                '}';
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getOptuserid() {
        return optuserid;
    }

    public void setOptuserid(String optuserid) {
        this.optuserid = optuserid;
    }
}
