/*
 * Carries a user's profile and account flags as plain fields, each with a getter and setter, so it
 * can be parsed from the login reply and also filled in by hand.
 */
package com.dh.star.Entity;

/**
 * The user record of a login reply (GetLogin.info). sex is 1 or 2 (callers store getSex() + "");
 * chpwd is 1 when the user must change the password.
 */
public class GetUserInfo {
    private String userID;
    private String userName;
    private String mobileMain;
    private String idCardNum;
    /**
     * An int, so a record without sex reads as 0, which is neither 1 nor 2; a caller storing
     * getSex() + "" would then save "0".
     */
    private int sex;
    /**
     * Kept as text, in whatever form the reply gives; no date parsing happens here.
     */
    private String birthday;
    private String province;
    private String city;
    /**
     * An int, so a reply without chpwd reads as 0, not the 1 that asks for a password change.
     */
    private int chpwd;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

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

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getChpwd() {
        return chpwd;
    }

    public void setChpwd(int chpwd) {
        this.chpwd = chpwd;
    }
}
