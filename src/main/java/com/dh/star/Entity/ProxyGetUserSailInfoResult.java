/*
 * Holds the reply to a sales-info query. The outer envelope has client type, app type, version,
 * timestamp and signature. Its data member carries msg, session and success plus a userdata block
 * with a total price, a user id, a count and a list of sale records. Each nested level is a
 * non-static inner class bound to an instance of its enclosing class. The beans only store and
 * return values: no total is computed, nothing is validated, and unset fields stay null or 0.
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * 申请成为美容师的订单数应答包
 */
public class ProxyGetUserSailInfoResult {

    private String clienttype;
    /**
     * Null until setData is called. Readers of getData().getUserdata().getSailinfo() must handle
     * null at each level, since nothing here creates the nested objects.
     */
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

    public class DataEntity {

        private String msg;
        private UserdataEntity userdata;
        private int session;
        private int success;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUserdata(UserdataEntity userdata) {
            this.userdata = userdata;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public String getMsg() {
            return msg;
        }

        public UserdataEntity getUserdata() {
            return userdata;
        }

        public int getSuccess() {
            return success;
        }

        public int getSession() {
            return session;
        }

        /**
         * Summary block of the reply. totalprice and count are stored exactly as given, not
         * derived from sailinfo.
         */
        public class UserdataEntity {

            /**
             * A String, not a number, so any arithmetic needs parsing first. Nothing here checks
             * that it equals the sum of the entry prices.
             */
            private String totalprice;
            private String userid;
            /**
             * Not tied to the sailinfo list. It may differ from sailinfo.size(), because neither
             * setter updates the other field.
             */
            private int count;
            /**
             * The setter keeps the caller's list reference. Changes made later through that list
             * are visible here.
             */
            private List<SailinfoEntity> sailinfo;

            public void setTotalprice(String totalprice) {
                this.totalprice = totalprice;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setSailinfo(List<SailinfoEntity> sailinfo) {
                this.sailinfo = sailinfo;
            }

            public String getTotalprice() {
                return totalprice;
            }

            public String getUserid() {
                return userid;
            }

            public int getCount() {
                return count;
            }

            public List<SailinfoEntity> getSailinfo() {
                return sailinfo;
            }

            /**
             * One sale record in the sailinfo list. It has its own userid and timestamp, separate
             * from the enclosing block's userid and the envelope's timestamp.
             */
            public class SailinfoEntity {

                private String name;
                /**
                 * Kept as a String, like totalprice. Comparing or adding prices requires the
                 * caller to parse them.
                 */
                private String price;
                private String producticon;
                private String serial;
                /**
                 * A 32-bit int, separate from the outer envelope's timestamp. Setting one leaves
                 * the other untouched.
                 */
                private int timestamp;
                private String userid;

                public void setName(String name) {
                    this.name = name;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setProducticon(String producticon) {
                    this.producticon = producticon;
                }

                public void setSerial(String serial) {
                    this.serial = serial;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getName() {
                    return name;
                }

                public String getPrice() {
                    return price;
                }

                public String getProducticon() {
                    return producticon;
                }

                public String getSerial() {
                    return serial;
                }

                public int getTimestamp() {
                    return timestamp;
                }

                public String getUserid() {
                    return userid;
                }
            }
        }
    }
}
