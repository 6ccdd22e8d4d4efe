/*
 * Holds three text values (a return code, a user ID and a return message), each set and read
 * through plain accessors with no checks; unset fields read as null.
 */
package com.dh.star.Entity;

public class GetproxyuserinfoRetrun {

    private String retCode;
    private String userID;
    private String retMsg;

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
