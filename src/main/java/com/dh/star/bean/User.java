/*
 * Serves both as request parameters for many user endpoints and as the user data a login returns.
 * Every field has a plain getter and setter; a request fills only what its endpoint needs, and the
 * rest stay null, or 0 for session.
 */
package com.dh.star.bean;

/**
 * 用户请求参数，也是登录返回的用户信息（userID、supportID、name）。Only the properties a request
 * sets are sent. supportID and supportid are two properties: each endpoint takes the spelling its
 * caller sets.
 */
public class User {
    private String userID;
    /**
     * Differs from supportid only in case; setting one leaves the other unchanged, so a caller
     * must set the spelling its endpoint reads.
     */
    private String supportID;
    private String supportid;
    /**
     * An int, unlike the string ids, and it defaults to 0 when a request does not set it.
     */
    private int session;
    private String mobileMain;
    private String idCode;
    private String code;
    private String typeid;
    private String orderid;
    private String platform;
    private String name;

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

    public String getSupportid() {
        return supportid;
    }

    public void setSupportid(String supportid) {
        this.supportid = supportid;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public String getMobileMain() {
        return mobileMain;
    }

    public void setMobileMain(String mobileMain) {
        this.mobileMain = mobileMain;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
