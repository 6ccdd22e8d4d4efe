/*
 * Holds the thirteen text fields of a new-user registration, from contact and identity data
 * through address parts to the password. Every field is a String, birthday and sex included, so
 * their format is the caller's to choose. The class has setters only, and fields left unset stay
 * null.
 */
package com.dh.star.Entity;

/**
 * Request of regUserXN_YM: the details of a new user; pwd is the MD5 of the password.
 */
public class SetRegister {
    private String mobileMain;
    private String idCardType;
    private String userName;
    private String idCardNum;
    private String birthday;
    private String sex;
    private String address;
    private String country;
    private String city;
    private String email;
    private String province;
    private String postcode;
    /**
     * Per the class comment this carries a digest, not the typed password; setPwd stores whatever
     * it is given and hashes nothing itself.
     */
    private String pwd;

    public void setMobileMain(String mobileMain) {
        this.mobileMain = mobileMain;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
