package com.dh.star.Entity;

/**
 * 一条日志: type "0" 设备 / "1" 血压 / "2" 血糖, 与日志内容.
 */
public class GetOptLog {
    private String type;
    private GetOptLogData logdata;

    public String getType() {
        return type;
    }

    public GetOptLogData getLogdata() {
        return logdata;
    }
}
