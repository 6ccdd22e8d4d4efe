/*
 * Models a product-kind request: an envelope with client and app type, signature, version and
 * timestamp wraps a DataEntity that holds the kind, a session and a user id. DataEntity is a
 * non-static inner class, so instances come from getDataEntity or from envelope.new DataEntity().
 * The caller fills one in and passes it to setData before the envelope is used.
 */
package com.dh.star.Entity;

public class GetProductsKind {

    /**
     * clienttype : ClientPC
     * data : {"kind":0,"session":1234,"userid":""}
     * signature : cca6bb29bd0d10dec5042499f7b6a092
     * apptype : MAXWELL
     * version : 3
     * timestamp : 13103120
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
     * Despite the getter-like name, builds a new empty DataEntity on every call and never reads or
     * stores the data field, so getData stays null until setData is given the result.
     */
    public DataEntity getDataEntity(){
        DataEntity dataEntity = new DataEntity();
        return dataEntity;
    }

    public class DataEntity {
        /**
         * kind : 0
         * session : 1234
         * userid :
         */

        private int kind;  //  类别
        /**
         * kind defaults to 0 when never set, which is also the value in the sample request, so an
         * unset kind cannot be told apart from kind 0.
         */
        private int session;
        private String userid;

        public void setKind(int kind) {
            this.kind = kind;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getKind() {
            return kind;
        }

        public int getSession() {
            return session;
        }

        public String getUserid() {
            return userid;
        }
    }
}
