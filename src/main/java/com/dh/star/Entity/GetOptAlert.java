/*
 * Holds an alert type and its content object, with getters only and no setters.
 */
package com.dh.star.Entity;

/**
 * 一条告警: type 与告警内容.
 */
public class GetOptAlert {
    private String type;
    private GetOptAlertData alertdata;

    public String getType() {
        return type;
    }

    public GetOptAlertData getAlertdata() {
        return alertdata;
    }
}
