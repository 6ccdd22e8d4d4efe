/*
 * Serializable bean holding delivery details: address, receiver, mobile, province and city names
 * and ids, a type and an id. All fields are Strings or ints, so Java serialization needs no extra
 * handling. Names and numeric ids are set independently, and nothing keeps them consistent with
 * each other.
 */
package com.dh.star.Entity;

import java.io.Serializable;

/**
 * 配送信息对象
 */
public class PeisongObject implements Serializable {

    private String address;
    private String receiver;
    private String mobile;
    private String cityename;
    /**
     * The name and provinceid are separate fields with separate setters. Updating one leaves the
     * other unchanged.
     */
    private String provincename;
    private int id;
    /**
     * Holds the city id beside cityename. Nothing here looks one up from the other.
     */
    private int cityid;
    /**
     * A plain int, and no values for it are defined or checked in this class.
     */
    private int type;
    private int provinceid;

    public String getCityename() {
        return cityename;
    }

    public void setCityename(String cityename) {
        this.cityename = cityename;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public String getAddress() {
        return address;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public int getId() {
        return id;
    }

    public int getCityid() {
        return cityid;
    }

    public int getType() {
        return type;
    }

    public int getProvinceid() {
        return provinceid;
    }
}
