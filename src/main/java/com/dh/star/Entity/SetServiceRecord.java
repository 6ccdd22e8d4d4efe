package com.dh.star.Entity;

/**
 * Request of getServicelog: up to maxlogs service records of one type of a user, up to starttime
 * (seconds, as text).
 */
public class SetServiceRecord {
    private String userID;
    private String maxlogs;
    private String starttime;
    private String type;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setMaxlogs(String maxlogs) {
        this.maxlogs = maxlogs;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
