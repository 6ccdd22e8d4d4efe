/*
 * Holds an envelope of clienttype, int version, signature, int timestamp and apptype around a
 * DataEntity that names a session, a supportid and a userid. getDataEntity hands back a fresh
 * empty DataEntity to fill and pass to setData; getData returns only what was last set, or null.
 */
package com.dh.star.Entity;

public class StandardSupportClass {
    private String      clienttype;
    private int         version;
    private String      signature;
    private int         timestamp;
    private String      apptype;
    private DataEntity    data;

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getClienttype() {
        return clienttype;
    }

    public DataEntity getData() {
        return data;
    }

    public String getApptype() {
        return apptype;
    }

    public String getSignature() {
        return signature;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Creates a new instance on each call and does not store it, so two calls give two unrelated
     * objects.
     */
    public DataEntity getDataEntity() {
        return new DataEntity();
    }

    /**
     * Static, unlike the DataEntity classes of the sibling envelopes, so it can also be created
     * with new StandardSupportClass.DataEntity() without any outer instance.
     */
    public static class DataEntity {
        private int        session;
        private String    supportid;
        private String    userid;

        public void setSession(int session) {
            this.session = session;
        }

        public void setSupportid(String supportid) {
            this.supportid = supportid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getSession() {
            return session;
        }

        public String getSupportid() {
            return supportid;
        }

        public String getUserid() {
            return userid;
        }
    }
}
