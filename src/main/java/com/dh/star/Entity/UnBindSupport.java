/*
 * Holds an envelope of clienttype, signature, apptype, int version and int timestamp around a
 * DataEntity of session, supportID and userid, the same shape as StandardSupportClass. Here
 * DataEntity is a non-static inner class, so each one belongs to an outer instance; getDataEntity
 * creates an empty one, which the caller fills and stores with setData.
 */
package com.dh.star.Entity;

public class UnBindSupport {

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
    /**
     * Each call returns a new object bound to this instance; it is not the one returned by
     * getData.
     */
    public DataEntity getDataEntity(){
        return new DataEntity();
    }
    public class DataEntity {


        private int session;
        /**
         * Spelled supportID here but supportid in StandardSupportClass, so a mapping keyed on
         * field names treats them as different keys.
         */
        private String supportID;
        private String userid;

        public void setSession(int session) {
            this.session = session;
        }

        public void setSupportID(String supportID) {
            this.supportID = supportID;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getSession() {
            return session;
        }

        public String getSupportID() {
            return supportID;
        }

        public String getUserid() {
            return userid;
        }
    }
}
