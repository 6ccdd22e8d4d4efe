/*
 * Holds an envelope of clienttype, signature, apptype, int version and int timestamp around a
 * DataEntity carrying an int session and a userid. Callers obtain an empty DataEntity from
 * getDataEntity, fill it with its setters, then attach it with setData; until then getData returns
 * null.
 */
package com.dh.star.Entity;

public class StandardClass {

    private int timestamp;
    private DataEntity data;
    private String clienttype;
    private String signature;
    private String apptype;
    private int version;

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


    public int getTimestamp() {
        return timestamp;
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

    /**
     * Returns a new empty DataEntity on every call, not the one stored in data; because the inner
     * class is non-static, each one it returns is bound to this outer instance.
     */
    public DataEntity getDataEntity() {
        return new DataEntity();
    }

    public class DataEntity {
        private int        session;
        private String    userid;

        public void setSession(int session) {
            this.session = session;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getSession() {
            return session;
        }

        public String getUserid() {
            return userid;
        }
    }
}
