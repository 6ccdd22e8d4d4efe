package com.dh.star.Entity;

/**
 * Request of getUserInfoPrivate: looks a user up by name, mobile number and id card.
 */
public class SetUserInfo {
    private String userName;
    private String idCardNum;
    private String mobileMain;
    private String idCardType;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setMobileMain(String mobileMain) {
        this.mobileMain = mobileMain;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }
}
