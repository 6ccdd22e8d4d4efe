/*
 * Holds the six text parameters of a device alarm or log query. Even limit and starttime are
 * strings, so callers must turn numbers into text themselves. Only setters are given, and fields
 * left unset stay null.
 */
package com.dh.star.Entity;

/**
 * 查询设备告警(type "1")或日志(type "0")的参数.
 */
public class SetOpt {
    private String deviceID;
    private String clientType;
    private String limit;
    private String starttime;
    private String type;
    private String userid;

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
