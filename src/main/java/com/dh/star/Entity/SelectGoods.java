/*
 * Holds a request envelope (clienttype, signature, apptype, version, timestamp) that wraps a
 * DataEntity with only userid and session, as in the JSON shape above. DataEntity is a non-static
 * inner class, so it is built through getDataEntity on an existing SelectGoods, filled through its
 * setters and then attached with setData. The two objects share no other state.
 */
package com.dh.star.Entity;

/**
 * {
 "clienttype":1,
 "data":{
 "userid":1,
 "session":1
 },
 "signature":1,
 "apptype":1,
 "version":1,
 "timestamp":1
 }
 */
public class SelectGoods {
    private String clienttype;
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

    public class DataEntity {
        private String userid;
        private int session;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public String getUserid() {
            return userid;
        }

        public int getSession() {
            return session;
        }
    }
    /**
     * Each call returns a new, empty DataEntity bound to this SelectGoods; it is not assigned to
     * data, so setData must be called before getData returns it.
     */
    public DataEntity getDataEntity(){
        DataEntity dataEntity=new DataEntity();
        return dataEntity;
    }
}
