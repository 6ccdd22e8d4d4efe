/*
 * Models a support-info request: an envelope with client and app type, signature, version and
 * timestamp wraps a DataEntity carrying supportID, type, session and userid. The caller gets a
 * fresh DataEntity from getDataEntity, fills it in and attaches it with setData; until then
 * getData returns null.
 */
package com.dh.star.Entity;

public class GetSupportInfo {


    /**
     * clienttype : ClientPC
     * data : {"supportID":"","type":"VP","session":12345,"userid":""}
     * signature : 0f0a0336de73acbab7620352438105a6
     * apptype : MAXWELL
     * version : 3
     * timestamp : 13102313
     */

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
     * Builds a new DataEntity enclosed by this envelope on every call and never stores it, so two
     * calls give two separate objects.
     */
    public DataEntity getDataEntity(){
        DataEntity dataEntity = new DataEntity();
        return dataEntity;
    }

    public class DataEntity {
        /**
         * supportID :
         * type : VP
         * session : 12345
         * userid :
         */

        private String supportID;
        /**
         * A free String, VP in the sample, and nothing here limits it to known values. supportID
         * and userid may be empty strings, as in the sample, which is distinct from the null they
         * hold when never set.
         */
        private String type;
        private int session;
        private String userid;

        public void setSupportID(String supportID) {
            this.supportID = supportID;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSupportID() {
            return supportID;
        }

        public String getType() {
            return type;
        }

        public int getSession() {
            return session;
        }

        public String getUserid() {
            return userid;
        }
    }
}
