package com.dh.star.Entity;

/**
 * One service record of getServicelog: its id (decimal), address, mobile number, time (seconds, as
 * text) and result ("success", "faile" or a text). imgType is set by the screen from the record
 * type (1 rescue, 2 private doctor, 3 critical illness, 4 escort) and is not part of the reply.
 */
public class GetServiceRecordLogs {
    private String id;
    private String address;
    private String mobile;
    private String timestamp;
    private String resultinfo;
    private transient int imgType;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getResultinfo() {
        return resultinfo;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }
}
