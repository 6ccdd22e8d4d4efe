/*
 * Holds one contact of a device as text read through getters; isbind is the only field with a
 * setter, so the bound state is the one value code can change after parsing.
 */
package com.dh.star.Entity;

/**
 * 设备联系人: type "1" 家人 / "2" 紧急, userflag "0" 普通 / "1" VIP, isbind "0" 未绑定 / "1" 已绑定.
 */
public class GetDeviceInfoUser {
    private String userid;
    private String username;
    private String mobile;
    private String type;
    private String userflag;
    private String isbind;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }

    public String getUserflag() {
        return userflag;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }
}
