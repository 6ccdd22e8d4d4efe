/*
 * Builds an order request: an outer envelope with client type, app type, version, timestamp and
 * signature, plus a DataEntity holding a card list, ls, session, total_fee and userid. Because
 * DataEntity and CarddataEntity are non-static inner classes, the factory methods getDataEntity
 * and getCarddataEntity create them bound to the right outer instance. None of the factories
 * attaches what it returns. A caller must fill each CarddataEntity, add it to a list (getlist
 * hands out an empty one), pass that list to setCarddata, and finally pass the DataEntity to
 * setData.
 */
package com.dh.star.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值下单的包
 */
public class Order_data {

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
     * Returns a new, empty DataEntity bound to this object on every call. It is not the stored
     * data field and stays detached until it is passed to setData, so getData() still returns null
     * if that step is skipped.
     */
    public DataEntity getDataEntity() {
        return new DataEntity();
    }

    public class DataEntity {

        private List<CarddataEntity> carddata;
        private String ls;
        private int session;
        /**
         * A double kept apart from the card prices, which are Strings. Nothing here sums the
         * prices or checks that they match this total.
         */
        private double total_fee;
        private String userid;

        public void setCarddata(List<CarddataEntity> carddata) {
            this.carddata = carddata;
        }

        public void setLs(String ls) {
            this.ls = ls;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public void setTotal_fee(double total_fee) {
            this.total_fee = total_fee;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public List<CarddataEntity> getCarddata() {
            return carddata;
        }

        public String getLs() {
            return ls;
        }

        public int getSession() {
            return session;
        }

        public double getTotal_fee() {
            return total_fee;
        }

        public String getUserid() {
            return userid;
        }

        /**
         * Returns a fresh empty ArrayList on each call, unrelated to the carddata field. Entries
         * added to it reach the order only after setCarddata is called with that list.
         */
        public List<CarddataEntity> getlist () {
            return new ArrayList<>();
        }
        /**
         * Creates a CarddataEntity bound to this DataEntity. The new entry counts for the order
         * only once it is placed in the list given to setCarddata.
         */
        public CarddataEntity getCarddataEntity () {
            return new CarddataEntity();
        }

        public class CarddataEntity {
        public void setCardnum(String cardnum) {
                this.cardnum = cardnum;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setCardpwd(String cardpwd) {
                this.cardpwd = cardpwd;
            }

            public void setServicesID(String servicesID) {
                this.servicesID = servicesID;
            }

            public String getCardnum() {
                return cardnum;
            }

            public String getPrice() {
                return price;
            }

            public String getCardpwd() {
                return cardpwd;
            }

            public String getServicesID() {
                return servicesID;
            }

            /**
             * The fields are declared after the methods that use them, which Java allows. All
             * four, price included, are Strings stored without checks.
             */
            private String cardnum;
            private String price;
            private String cardpwd;
            private String servicesID;
        }
    }
}
