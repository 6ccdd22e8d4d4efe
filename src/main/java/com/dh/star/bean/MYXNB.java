/*
 * Holds a point balance or one history entry; all five fields are Strings, so a reader must parse
 * point and timestamp before using them as numbers.
 */
package com.dh.star.bean;

/**
 * 星宁币：GET_POINT 返回的余额（point），以及明细列表中的一条记录（id、opttype、para、point、
 * timestamp，timestamp 为秒）。
 */
public class MYXNB {
    private String id;
    private String opttype;
    private String para;
    private String point;
    /**
     * Seconds as text; parse it and multiply by 1000 before using it as a Java millisecond time.
     */
    private String timestamp;

    public void setId(String id) {
        this.id = id;
    }

    public String getOpttype() {
        return opttype;
    }

    public void setOpttype(String opttype) {
        this.opttype = opttype;
    }

    public void setPara(String para) {
        this.para = para;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
