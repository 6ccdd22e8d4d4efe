/*
 * Holds a request: the usual envelope (client type, app type, version, timestamp, signature)
 * around a DataEntity with number, session, product_id and userid. Callers get a DataEntity from
 * getDataEntity, fill it, and pass it to setData.
 */
package com.dh.star.Entity;

public class GetAddCart {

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
     * Each call returns a new inner DataEntity that is not stored; data stays null until setData
     * runs.
     */
    public DataEntity getDataEntity(){

        return  new DataEntity();
    }
    public class DataEntity {

        /**
         * number has no bound; 0 or a negative value is stored as given.
         */
        private int number;
        /**
         * session is a String here although DeleteAddress and EnsureCopyRight hold it as an int,
         * so values cannot be copied across without conversion.
         */
        private String session;
        /**
         * product_id is an int here, while FavoriteGoods holds it as a String, so it must be
         * converted, e.g. Integer.parseInt("42") gives 42.
         */
        private int product_id;
        private String userid;

        public void setNumber(int number) {
            this.number = number;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getNumber() {
            return number;
        }

        public String getSession() {
            return session;
        }

        public int getProduct_id() {
            return product_id;
        }

        public String getUserid() {
            return userid;
        }
    }
}
