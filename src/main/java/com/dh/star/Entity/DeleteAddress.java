/*
 * Holds a request: an outer envelope (client type, app type, version, timestamp, signature) around
 * a DataEntity that carries session, user id and the numeric id of the entry. To build it, get a
 * DataEntity from getDataEntity, fill it, and pass it to setData; nothing here computes signature
 * or timestamp.
 */
package com.dh.star.Entity;

/***
 * 功能描述：删除已添加的收货地址的Entity
 */

public class DeleteAddress {

    private String clienttype;
    private DataEntity data;
    private String signature;
    private String apptype;
    private int version;
    /**
     * timestamp is an int, so a value beyond Integer.MAX_VALUE cannot be held.
     */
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
     * DataEntity is an inner class and needs an outer instance; this returns a new one bound to
     * this object but leaves data unchanged until setData runs.
     */
    public DataEntity getDataEntity(){
        return  new DataEntity();
    }


   public class DataEntity {

        private int session;
        private String userid;
        private int id;


       public void setSession(int session) {
            this.session = session;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getSession() {
            return session;
        }

        public int getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }
    }
}
