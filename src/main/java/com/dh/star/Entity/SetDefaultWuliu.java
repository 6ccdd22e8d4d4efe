/*
 * Holds a request envelope that wraps a DataEntity with session, defaultid and userid, as the JSON
 * above shows. DataEntity is a non-static inner class, so it is obtained from getDataEntity on an
 * existing SetDefaultWuliu, filled through its setters and then attached with setData. session and
 * defaultid are ints and read as 0 if never set, while userid reads as null.
 */
package com.dh.star.Entity;

/**
 * {
 "clienttype":1,
 "data":{
 "session":1,
 "defaultid":1,
 "userid":1
 },
 "signature":1,
 "apptype":1,
 "version":1,
 "timestamp":1
 }
 */
public class SetDefaultWuliu {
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


    /**
     * Creating it outside this class needs an enclosing instance, as in outer.new DataEntity().
     */
    public class DataEntity {
        private int session;
        private int defaultid;
        private String userid;

        public void setSession(int session) {
            this.session = session;
        }

        public void setDefaultid(int defaultid) {
            this.defaultid = defaultid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getSession() {
            return session;
        }

        public int getDefaultid() {
            return defaultid;
        }

        public String getUserid() {
            return userid;
        }
    }
    /**
     * Returns a new, unattached DataEntity on every call; getData keeps returning the earlier
     * value, or null, until setData receives it.
     */
    public DataEntity getDataEntity(){
        DataEntity dataEntity=new DataEntity();
        return dataEntity;
    }
}
