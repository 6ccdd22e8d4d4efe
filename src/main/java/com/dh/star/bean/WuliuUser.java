/*
 * Holds a user's name and main mobile as read from the user-info endpoint; a caller changes these
 * fields and sends the same object back.
 */
package com.dh.star.bean;

/**
 * 物流用户资料（getuserinfo.php 返回，修改后提交给 setuserinfo.php）。
 */
public class WuliuUser {
    private String userName;
    private String mobileMain;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileMain() {
        return mobileMain;
    }

    public void setMobileMain(String mobileMain) {
        this.mobileMain = mobileMain;
    }
}
