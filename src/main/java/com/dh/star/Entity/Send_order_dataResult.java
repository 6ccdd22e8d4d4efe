/*
 * A flat reply with no nested data object: the envelope fields sit beside msg, success, session
 * and total_fee, as the JSON in the class comment lists. Every field has a plain getter and
 * setter. int fields read as 0 and String fields as null when never set.
 */
package com.dh.star.Entity;

/**
 * {
 "clienttype":1,
 "msg":1,
 "signature":1,
 "session":1,
 "success":1,
 "total_fee":1,
 "apptype":1,
 "version":1,
 "timestamp":1
 }
 */
public class Send_order_dataResult {
    private String clienttype;
    private String msg;
    private String signature;
    private int session;
    private int success;
    /**
     * An int, so it holds whole units only; a fractional amount cannot be stored here without
     * scaling it to an integer first.
     */
    private int total_fee;
    private String apptype;
    private int version;
    private int timestamp;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsg() {
        return msg;
    }

    public String getClienttype() {
        return clienttype;
    }

    public String getSignature() {
        return signature;
    }

    public int getSession() {
        return session;
    }

    public int getSuccess() {
        return success;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public String getApptype() {
        return apptype;
    }

    public int getVersion() {
        return version;
    }

    public int getTimestamp() {
        return timestamp;
    }


}
