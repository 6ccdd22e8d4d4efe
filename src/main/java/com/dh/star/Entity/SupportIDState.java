package com.dh.star.Entity;

/**
 * The salesman part of a login reply (GetLogin.ex_info): the user's support id (empty when the
 * user is no salesman) and its state.
 */
public class SupportIDState {
    private String supportid;
    private String state;

    public String getSupportid() {
        return supportid;
    }

    public void setSupportid(String supportid) {
        this.supportid = supportid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
