/*
 * Holds an envelope of clienttype, signature, apptype, int version and int timestamp around a
 * DataEntity with msg, int success and int session. Every field starts as null or 0 and changes
 * only through its setter, with no checks on the values. Unlike StandardClass there is no
 * getDataEntity factory, so a DataEntity must be created as result.new DataEntity() before
 * setData.
 */
package com.dh.star.Entity;

public class StandardClassResult {
    private DataEntity data;
    private String clienttype;
    private String signature;
    private String apptype;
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

    public class DataEntity {
        private String msg;
        /**
         * An int, so an unset success reads as 0; nothing in this class defines which values mean
         * success.
         */
        private int success;
        private int session;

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
