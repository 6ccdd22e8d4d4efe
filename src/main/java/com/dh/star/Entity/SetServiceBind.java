/*
 * Holds a request with userID, supportID and clientType strings plus a boolean isBind, all printed
 * by toString.
 */
package com.dh.star.Entity;

public class SetServiceBind {
    @Override
    public String toString() {
        return "SetServiceBind{" +
                "userID='" + userID + '\'' +
                ", supportID='" + supportID + '\'' +
                ", clientType='" + clientType + '\'' +
                ", isBind=" + isBind +
                '}';
    }

    private String userID;

    /**
     * The isBind and setBind pair follows the JavaBeans boolean pattern, so the bean property name
     * is bind, not isBind; the value is false until it is set.
     */
    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    private boolean isBind;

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

    private String supportID;
    private String clientType;
}
