/*
 * Wraps an edited WuliuUser with the session number and user id that the update request needs;
 * userdata holds the profile itself, so set it before sending.
 */
package com.dh.star.bean;

/**
 * 修改物流用户资料参数。
 */
public class WuliuUserParams {
    private int session;
    private String userid;
    private WuliuUser userdata;

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public WuliuUser getUserdata() {
        return userdata;
    }

    public void setUserdata(WuliuUser userdata) {
        this.userdata = userdata;
    }
}
