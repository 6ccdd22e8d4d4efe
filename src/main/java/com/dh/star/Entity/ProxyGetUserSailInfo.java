/*
 * Builds a query request: an outer envelope with client type, app type, version, timestamp and
 * signature, and a DataEntity with session, specialuserid, supportid and userid. DataEntity is a
 * non-static inner class, so getDataEntity serves as its factory. Its result becomes the request
 * body only after a call to setData.
 */
package com.dh.star.Entity;

/**
 * 查询申请成为美容师的订单数
 */
public class ProxyGetUserSailInfo {

    private String clienttype;
    /**
     * Stays null until setData is called. Filling an object from getDataEntity alone does not set
     * it.
     */
    private DataEntity data;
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
    /**
     * Creates a fresh DataEntity on every call, bound to this request. It is not the stored data
     * field, so calling getDataEntity twice yields two unrelated objects.
     */
    public DataEntity getDataEntity() {
        return new DataEntity();
    }

    public class DataEntity {

        private int session;
        /**
         * Stored next to userid and supportid as independent Strings, none of them validated here.
         */
        private String specialuserid;
        private String supportid;
        private String userid;

        public void setSession(int session) {
            this.session = session;
        }

        public void setSpecialuserid(String specialuserid) {
            this.specialuserid = specialuserid;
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

        public String getSpecialuserid() {
            return specialuserid;
        }

        public String getSupportid() {
            return supportid;
        }

        public String getUserid() {
            return userid;
        }
    }
}
