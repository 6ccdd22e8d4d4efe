/*
 * Models a request envelope that carries client type, signature, app type, version and timestamp
 * as text, plus a DataEntity holding a session and a user id. Every value is a String, including
 * version and timestamp, so the String from GetTimeStamp.genTimeStamp() can be passed to
 * setTimestamp unchanged.
 */
package com.dh.star.Entity;

public class GetUserInfo2 {

    /**
     * clienttype : android
     * data : {"session":"12345678","userid":"100000"}
     * signature : ***
     * apptype : 1
     * version : 1
     * timestamp : 1234567
     */

    private String clienttype;
    private DataEntity data;
    private String signature;
    private String apptype;
    private String version;

    /**
     * Makes a fresh, empty DataEntity bound to this instance, which the non-static inner class
     * requires. It neither reads nor sets the data field, so the result must be filled and passed
     * to setData to take effect.
     */
    public DataEntity getdata(){
        DataEntity dataEntity = new DataEntity();
        return dataEntity;
    }

    private String timestamp;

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

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(String timestamp) {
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

    public String getVersion() {
        return version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public class DataEntity {
        /**
         * session : 12345678
         * userid : 100000
         */

        private String session;
        private String userid;

        public void setSession(String session) {
            this.session = session;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getSession() {
            return session;
        }

        public String getUserid() {
            return userid;
        }
    }
}
