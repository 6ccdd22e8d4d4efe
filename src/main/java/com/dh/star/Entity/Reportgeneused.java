/*
 * Holds one report message: top-level envelope fields (clienttype, signature, apptype, version,
 * timestamp) and a nested DataEntity carrying userid, starttime, duration and session, following
 * the JSON shape in the class comment. DataEntity is a non-static inner class, so each instance is
 * tied to an enclosing Reportgeneused. getDataEntity creates one bound to this object; the caller
 * fills it through its setters and then hands it to setData.
 */
package com.dh.star.Entity;

/**
 * {
 "clienttype":0,
 "data":{
 "userid":1,
 "starttime":1,
 "duration":1,
 "session":1
 },
 "signature":1,
 "apptype":1,
 "version":1,
 "timestamp":1
 }
 */
public class Reportgeneused {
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
     * Because it is an inner, non-static class, it cannot be created with a plain new from outside
     * this class; use getDataEntity or outer.new DataEntity().
     */
    public class DataEntity {
        private String userid;
        private int starttime;
        private int duration;
        private int session;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setStarttime(int starttime) {
            this.starttime = starttime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public String getUserid() {
            return userid;
        }

        public int getStarttime() {
            return starttime;
        }

        public int getDuration() {
            return duration;
        }

        public int getSession() {
            return session;
        }
    }
    /**
     * Returns a fresh, empty DataEntity on every call and does not store it in data, so getData
     * keeps returning the old value until setData is called.
     */
    public DataEntity getDataEntity(){
        DataEntity dataEntity=new DataEntity();
        return dataEntity;
    }
}
