/*
 * Plain holder for one customer record, with a getter and setter for each field; nothing is
 * checked or converted when a value is set.
 */
package com.dh.star.Entity;

import java.io.Serializable;

/**
 * One customer of a salesman as the customer screens show it; sex 1 is male. Serializable, as it
 * travels in Intents.
 */
public class ForUserInfo implements Serializable {
    private String name;
    private String mobile;
    private String pid;
    private String userid;
    /**
     * Kept as text, in whatever form the caller supplies; no date parsing or check happens here.
     */
    private String birthday;
    /**
     * An int, so a customer whose sex is never set reads as 0, not the male value 1.
     */
    private int sex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
