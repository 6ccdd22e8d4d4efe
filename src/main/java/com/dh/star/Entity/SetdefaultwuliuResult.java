/*
 * Holds an envelope of clienttype, signature and apptype strings plus int version and timestamp,
 * wrapping a DataEntity of session, msg and success. The outer class declares Serializable; the
 * nested DataEntity does not. Numeric fields are int, so an unset one reads back as 0 and cannot
 * be told apart from an explicit 0.
 */
package com.dh.star.Entity;

import java.io.Serializable;

public class SetdefaultwuliuResult implements Serializable{
    private DataEntity data;
    private String clienttype;
    private String signature;
    private String apptype;
    /**
     * int here, while SetUserInfoChangeResult keeps version as a String, so code copying between
     * the two types has to convert.
     */
    private int version;
    private int timestamp;

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    public String getClienttype() {
        return clienttype;
    }

    public DataEntity getData() {
        return data;
    }

    public String getSignature() {
        return signature;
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

    /**
     * Non-static inner class, created through an existing outer instance with result.new
     * DataEntity(); getData stays null until setData is called.
     */
    public class DataEntity {
        private int session;
        private String msg;
        private int success;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public String getMsg() {
            return msg;
        }

        public int getSuccess() {
            return success;
        }

        public int getSession() {
            return session;
        }
    }
}
