/*
 * Collects the parameters for adding a device contact as text fields that can only be written. The
 * class reads none of them back, so they leave only through whatever serializes the object's
 * fields.
 */
package com.dh.star.Entity;

/**
 * 添加设备联系人的参数.
 */
public class SetDeviceContactAdd {
    private String mobile;
    private String clientType;
    private String contactname;
    private String deviceID;
    private String idCode;
    private String type;
    private String userflag;
    /**
     * userid and userID are two separate fields that differ only in case; setUserid does not fill
     * userID, so set each one the request needs.
     */
    private String userid;
    private String userID;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserflag(String userflag) {
        this.userflag = userflag;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
