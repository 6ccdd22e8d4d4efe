/*
 * Holds an envelope of client type, signature, app type, int version and timestamp around a
 * DataEntity carrying a session, a user id, a support id and a start/end time range as text.
 * getDataEntity builds a fresh DataEntity bound to this envelope, which the caller fills through
 * its setters and then passes to setData; until that setData call, getData returns null. Neither
 * type here implements Serializable.
 */
package com.dh.star.Entity;

/**
 * @Description: 返佣总额
 */

public class Getbonustotal {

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
     * Returns a new, empty DataEntity on every call without storing it, so two calls give two
     * distinct objects, and neither is what getData returns unless it is passed to setData.
     * Building it here supplies the enclosing instance that the inner class needs.
     */
    public DataEntity getDataEntity(){

        DataEntity dataEntity = new DataEntity();
        return dataEntity;
    }



    public class DataEntity {

        private int session;
        private String endtime;
        private String supportid;
        private String starttime;
        private String userid;

        public void setSession(int session) {
            this.session = session;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setSupportid(String supportid) {
            this.supportid = supportid;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getSession() {
            return session;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getSupportid() {
            return supportid;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getUserid() {
            return userid;
        }
    }
}
