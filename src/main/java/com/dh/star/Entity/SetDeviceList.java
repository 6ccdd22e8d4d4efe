/*
 * Holds a userID and a clientType string, both printed by toString; clientType is declared below
 * toString, which Java allows because field order does not limit access from methods.
 */
package com.dh.star.Entity;

public class SetDeviceList {
    private String userID;
    @Override
    public String toString() {
        return "SetDeviceList{" +
                "userID='" + userID + '\'' +
                ", clientType='" + clientType + '\'' +
                '}';
    }
    private String clientType;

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
}
