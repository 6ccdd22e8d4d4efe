/*
 * Carries an envelope of five string header fields (clienttype, signature, apptype, version,
 * timestamp) around a nested DataEntity holding session, msg and success. Unlike the int-typed
 * envelopes elsewhere in this package, every field here, including version, timestamp, success and
 * session, is a String, so a numeric flag such as success is kept as text and is never parsed or
 * checked.
 */
package com.dh.star.Entity;

public class SetUserInfoChangeResult {

    private DataEntity data;
    private String clienttype;
    private String signature;
    private String apptype;
    private String version;
    private String timestamp;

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

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(String timestamp) {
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

    public String getVersion() {
        return version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Non-static inner class: each instance is bound to a SetUserInfoChangeResult, and no factory
     * method is given here, so one is created as result.new DataEntity() and then passed to
     * setData.
     */
    public class DataEntity {
        private String session;
        private String msg;
        private String success;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getMsg() {
            return msg;
        }

        public String getSuccess() {
            return success;
        }

        public String getSession() {
            return session;
        }
    }
}
