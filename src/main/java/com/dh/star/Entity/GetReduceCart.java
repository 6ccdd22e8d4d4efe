/*
 * Models a cart-reduction request: an envelope with client and app type, signature, version and
 * timestamp wraps a DataEntity. That DataEntity holds a session, a user id and a list of
 * CartsEntity entries, each pairing a product id with a number. The inner classes are non-static,
 * so a caller builds the request from the outside in. It calls getDataEntity on the envelope, then
 * getCartsEntity and getlist on that DataEntity, fills each entry and adds it to the list, and
 * finishes with setCarts and then setData.
 */
package com.dh.star.Entity;

import java.util.ArrayList;
import java.util.List;

public class GetReduceCart {

    /**
     * clienttype : ClientPC
     * data : {"carts":[{"number":1,"product_id":"1001"},{"number":0,"product_id":"1002"}],"session":1234,"userid":""}
     * signature : 1f98b97538e7ee9a7d31c9c96801acf5
     * apptype : MAXWELL
     * version : 3
     * timestamp : 13101722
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
     * Returns a new DataEntity on each call rather than the stored data; it stays detached until
     * passed to setData.
     */
    public DataEntity getDataEntity(){
        DataEntity dataEntity = new DataEntity();
        return dataEntity;
    }

    public class DataEntity {
        /**
         * carts : [{"number":1,"product_id":"1001"},{"number":0,"product_id":"1002"}]
         * session : 1234
         * userid :
         */

        private List<CartsEntity> carts;
        private int session;
        private String userid;

        public void setCarts(List<CartsEntity> carts) {
            this.carts = carts;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public List<CartsEntity> getCarts() {
            return carts;
        }

        public int getSession() {
            return session;
        }

        public String getUserid() {
            return userid;
        }

        /**
         * Returns a new empty ArrayList on every call, unrelated to the carts field. Entries added
         * to it take effect only once the list is passed to setCarts.
         */
        public List<CartsEntity> getlist(){
            List<CartsEntity> list = new ArrayList<>();
            return list;
        }
        public CartsEntity getCartsEntity(){
            CartsEntity cartsEntity = new CartsEntity();
            return cartsEntity;
        }

        /**
         * One cart line. number is an int with no bounds check, and the sample sends 0 for one
         * product, so zero and negative values pass through unchanged.
         */
        public class CartsEntity {
            /**
             * number : 1
             * product_id : 1001
             */

            private int number;
            private String product_id;

            public void setNumber(int number) {
                this.number = number;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public int getNumber() {
                return number;
            }

            public String getProduct_id() {
                return product_id;
            }
        }
    }
}
