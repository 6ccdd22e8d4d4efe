package com.dh.star.bean;

import java.io.Serializable;

/**
 * 物流收货地址。Passed between screens as the "address" extra, so it is Serializable.
 */
public class Address implements Serializable {
    private static final long serialVersionUID = 3396465041295100129L;

    private int id;
    private String receiver;
    private String mobile;
    private String address;
    /**
     * JSON property "default"; the field cannot carry that name, which is a Java keyword.
     */
    private boolean isDefault;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
