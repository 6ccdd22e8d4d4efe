/*
 * Holds three plain values, a message, an int success that defaults to 0 and a session kept as a
 * String, without the clienttype and signature envelope the sibling classes wrap around their
 * data.
 */
package com.dh.star.Entity;

public class TryBindResult {
    private String msg;
    private int success;
    private String session;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getMsg() {
        return msg;
    }

    public int getSuccess() {
        return success;
    }

    public String getSession() {
        return session;
    }
}
