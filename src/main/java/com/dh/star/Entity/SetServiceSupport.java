/*
 * Holds four string values (type, userID, supportID, clientType) with plain getters and setters
 * and a toString that prints each of them; there is no validation, so every field stays null until
 * its setter is called.
 */
package com.dh.star.Entity;

public class SetServiceSupport {

    private String type;
    private String userID;
    private String supportID;
    private String clientType;

    /**
     * Each value is wrapped in single quotes, so an unset field prints as type='null' rather than
     * being left out.
     */
    @Override
    public String toString() {
        return "SetServiceSupport{" +
                "type='" + type + '\'' +
                ", userID='" + userID + '\'' +
                ", supportID='" + supportID + '\'' +
                ", clientType='" + clientType + '\'' +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSupportID() {
        return supportID;
    }

    public void setSupportID(String supportID) {
        this.supportID = supportID;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
