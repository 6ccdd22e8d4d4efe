package com.dh.star.Entity;

/**
 * Request of trybind.php: binds a user to a salesman (supportid). Top-level twin of ActvitiyAct's
 * inner class of the same shape.
 */
public class TryBind {
    private String supportid;
    private String sessionid;
    private String userid;

    public void setSupportid(String supportid) {
        this.supportid = supportid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
