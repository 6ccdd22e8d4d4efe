/*
 * Carries one measurement log record with every value held as a String and read or written through
 * plain accessors. Nothing is parsed, trimmed or range-checked here. A caller that needs numbers,
 * for example to compare high against low, must convert the strings itself and handle null for any
 * field never set.
 */
package com.dh.star.Entity;

public class GetOptLogData {

    private String opid;  // 之前保存的测试数据id，用于修改时使用
    
    private String optime; //测量时间
    
    private String dailnum; //测量值

    private String duration; //测是时间

    /**
     * Held as text, not a boolean, so the caller decides which strings count as a valid result.
     */
    private String isdialok;  // 测量结果是否有效
    
    private String high; // 高压
    private String low;  //  低压

    private String heartrate; // 心率
    private String value;   // 心率值

    @Override
    public String toString() {
        return "GetOptLogData{" +
                "opid='" + opid + '\'' +
                ", optime='" + optime + '\'' +
                ", dailnum='" + dailnum + '\'' +
                ", duration='" + duration + '\'' +
                ", isdialok='" + isdialok + '\'' +
                ", high='" + high + '\'' +
                ", low='" + low + '\'' +
                ", heartrate='" + heartrate + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public String getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(String heartrate) {
        this.heartrate = heartrate;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public String getOptime() {
        return optime;
    }

    public void setOptime(String optime) {
        this.optime = optime;
    }

    public String getDailnum() {
        return dailnum;
    }

    public void setDailnum(String dailnum) {
        this.dailnum = dailnum;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getIsdialok() {
        return isdialok;
    }

    public void setIsdialok(String isdialok) {
        this.isdialok = isdialok;
    }
}
