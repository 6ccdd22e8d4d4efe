/*
 * Holds the reply to a cart change. The outer envelope has client type, app type, version,
 * timestamp and signature. Its data member carries msg, session and success plus a userdata block
 * with a count, a user id and a list of cart lines. Each nested level is a non-static inner class
 * tied to an instance of its enclosing class. The beans only hold values, so the arithmetic of
 * reducing a quantity is not performed or checked here.
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * 减超市东西,点加号一次减1个   以及购物车
 */
public class ReduceCartResult {

    private String clienttype;
    /**
     * Null until setData is called. Readers of getData().getUserdata().getCarts() must expect null
     * at each step.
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

        public class UserdataEntity {

            /**
             * Not computed from carts. It can differ from carts.size() or from the sum of the
             * lines' number fields.
             */
            private int count;
            private String userid;
            /**
             * The setter stores the caller's list reference. Edits through that list afterwards
             * change what getCarts returns.
             */
            private List<CartsEntity> carts;

            public void setCount(int count) {
                this.count = count;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setCarts(List<CartsEntity> carts) {
                this.carts = carts;
            }

            public int getCount() {
                return count;
            }

            public String getUserid() {
                return userid;
            }

            public List<CartsEntity> getCarts() {
                return carts;
            }

            /**
             * One cart line in the carts list. product_id is a String while every other field is
             * an int.
             */
            public class CartsEntity {

                /**
                 * An int with no values defined here, stored as given.
                 */
                private int needid;
                /**
                 * Also an int with no defined values; this class attaches no meaning to it.
                 */
                private int needwuliu;
                /**
                 * Stored as given, with no lower bound. Zero or negative values are not rejected
                 * here.
                 */
                private int number;
                private String product_id;
                /**
                 * A 32-bit int kept apart from the envelope's timestamp. Nothing links or converts
                 * the two.
                 */
                private int time;

                public void setNeedid(int needid) {
                    this.needid = needid;
                }

                public void setNeedwuliu(int needwuliu) {
                    this.needwuliu = needwuliu;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public void setTime(int time) {
                    this.time = time;
                }

                public int getNeedid() {
                    return needid;
                }

                public int getNeedwuliu() {
                    return needwuliu;
                }

                public int getNumber() {
                    return number;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public int getTime() {
                    return time;
                }
            }
        }
    }
}
