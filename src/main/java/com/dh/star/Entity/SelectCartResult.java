/*
 * Holds a cart query reply as three levels of inner classes. The envelope fields sit at the top;
 * DataEntity holds msg, success and session; UserdataEntity holds userid, count and a list of
 * CartsEntity; each CartsEntity holds product_id, number, needid, needwuliu and time. Because
 * userid, carts and count sit inside a userdata object under data, a reader walks
 * getData().getUserdata().getCarts(). There is no factory method, and each inner class is
 * non-static, so creating one needs an instance of its enclosing class, for example data.new
 * UserdataEntity().
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * {
 "clienttype":1,
 "data":{
 "userid":1,
 "carts":{
 "product_id":1,
 "number":1,
 "needid":1,
 "needwuliu":1,
 "time":1
 },
 "count":1,
 "msg":1,
 "success":1,
 "session":1
 },
 "signature":1,
 "apptype":1,
 "version":1,
 "timestamp":1
 }
 */
public class SelectCartResult {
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
     * success and session are ints that read as 0 when never set, while msg and userdata read as
     * null, so callers check getUserdata for null before reading carts.
     */
    public class DataEntity {
        private UserdataEntity userdata;
        private String msg;
        private int success;
        private int session;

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
         * count is a separate field; nothing here derives it from carts.size(), so whoever fills
         * this object sets both.
         */
        public class UserdataEntity {
            /**
             * Kept as the exact list passed to setCarts, and getCarts returns that same reference,
             * so a change made through either side is seen by both.
             */
            private List<CartsEntity> carts;
            private String userid;
            private int count;

            public void setCarts(List<CartsEntity> carts) {
                this.carts = carts;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<CartsEntity> getCarts() {
                return carts;
            }

            public int getCount() {
                return count;
            }

            /**
             * One cart line: product_id is a String, while number, needid, needwuliu and time are
             * ints that default to 0. Creating one needs a UserdataEntity instance, as in
             * userdata.new CartsEntity().
             */
            public class CartsEntity {
                private String product_id;
                private int number;
                private int needid;
                private int needwuliu;
                private int time;

                public void setNumber(int number) {
                    this.number = number;
                }

                public void setNeedid(int needid) {
                    this.needid = needid;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public void setNeedwuliu(int needwuliu) {
                    this.needwuliu = needwuliu;
                }

                public void setTime(int time) {
                    this.time = time;
                }

                public int getNumber() {
                    return number;
                }

                public int getNeedid() {
                    return needid;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public int getNeedwuliu() {
                    return needwuliu;
                }

                public int getTime() {
                    return time;
                }
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getUserid() {
                return userid;
            }
        }
    }
}
