/*
 * Holds three strings, userID, mobileMain and getAll, each with a getter and setter, and all
 * printed by toString.
 */
package com.dh.star.Entity;

public class SetMyService {
    private String userID;
    private String mobileMain;
    /**
     * Because the field is named getAll, its JavaBean accessors are getGetAll and setGetAll, and
     * the bean property name is getAll.
     */
    private String getAll;

    @Override
    public String toString() {
        return "SetMyService{" +
                "userID='" + userID + '\'' +
                ", mobileMain='" + mobileMain + '\'' +
                ", getAll='" + getAll + '\'' +
                '}';
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMobileMain() {
        return mobileMain;
    }

    public void setMobileMain(String mobileMain) {
        this.mobileMain = mobileMain;
    }

    public String getGetAll() {
        return getAll;
    }

    public void setGetAll(String getAll) {
        this.getAll = getAll;
    }
}
