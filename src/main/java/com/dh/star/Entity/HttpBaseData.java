/*
 * Plain holder for a return message, an info string and an integer return code, with getters,
 * setters and a toString that prints all three.
 */
package com.dh.star.Entity;

public class HttpBaseData {
    private String retMsg;
    private String info;
    private int retCode;

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and null prints as the word null. For example,
        // retMsg null, info "x" and retCode 0 give HttpBaseData{retMsg='null', info='x',
        // retCode=0}.
        return "HttpBaseData{" +
                "retMsg='" + retMsg + '\'' +
                ", info='" + info + '\'' +
                ", retCode=" + retCode +
                '}';
    }
}
