/*
 * Holds a nested result as plain getter/setter objects. An outer envelope carries client type,
 * signature, app type, version and an int timestamp alongside a DataEntity, which holds a message,
 * success and session flags and a UserdataEntity. UserdataEntity holds a total, a count, start and
 * end times as text, and a list of SerialdataEntity records, each of which lists ProductsEntity
 * items. No method computes or checks anything: each getter returns what its setter last stored,
 * or the Java default (null, 0 or 0.0) if it was never set. Every nested type is a non-static
 * inner class and every level implements Serializable, so each inner object keeps a reference to
 * its enclosing object, and Java serialization of one also writes its enclosing chain.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

public class GetbonusdetailResult implements Serializable {

    private String clienttype;
    private DataEntity data;
    private String signature;
    private String apptype;
    /**
     * version and timestamp are ints, so an unset value reads back as 0 rather than null, and a
     * caller cannot tell an absent value from a real zero.
     */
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
     * This is an inner class, not a static one, so code that builds one directly must write
     * result.new DataEntity(), because the constructor needs a GetbonusdetailResult instance to
     * bind to.
     */
    public class DataEntity implements Serializable {

        private String msg;
        private UserdataEntity userdata;
        /**
         * success and session are plain ints with no enforced range or meaning, so interpreting
         * them is left to the code that reads them.
         */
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

        public class UserdataEntity implements Serializable {

            /**
             * total is a double, while each record's bonus and each product's price below are
             * Strings, so a caller comparing total against them must parse those strings itself.
             * Nothing here keeps total equal to their sum, or count equal to the size of
             * serialdata.
             */
            private double total;
            private String supportid;
            /**
             * Start and end times are kept as text in whatever format was supplied, and no parsing
             * or ordering between them is checked.
             */
            private String starttime;
            private int count;
            private List<SerialdataEntity> serialdata;
            private String endtime;

            public void setTotal(double total) {
                this.total = total;
            }

            public void setSupportid(String supportid) {
                this.supportid = supportid;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * Stores the given list reference itself, not a copy, so later changes to that list
             * show through getSerialdata. Null is accepted and returned as is.
             */
            public void setSerialdata(List<SerialdataEntity> serialdata) {
                this.serialdata = serialdata;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public double getTotal() {
                return total;
            }

            public String getSupportid() {
                return supportid;
            }

            public String getStarttime() {
                return starttime;
            }

            public int getCount() {
                return count;
            }

            public List<SerialdataEntity> getSerialdata() {
                return serialdata;
            }

            public String getEndtime() {
                return endtime;
            }

            /**
             * Each record can only be created from a UserdataEntity, as in userdata.new
             * SerialdataEntity(), because it is an inner class of it. That call does not add the
             * record to serialdata.
             */
            public class SerialdataEntity implements Serializable{

                private String username;
                /**
                 * This timestamp is a String, unlike the envelope's int timestamp, as are bonus
                 * and count, so no numeric conversion happens at this level.
                 */
                private String timestamp;
                private String bonus;
                private List<ProductsEntity> products;
                private String serial;
                private String count;

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public void setBonus(String bonus) {
                    this.bonus = bonus;
                }

                public void setProducts(List<ProductsEntity> products) {
                    this.products = products;
                }

                public void setSerial(String serial) {
                    this.serial = serial;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getUsername() {
                    return username;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getBonus() {
                    return bonus;
                }

                public List<ProductsEntity> getProducts() {
                    return products;
                }

                public String getSerial() {
                    return serial;
                }

                public String getCount() {
                    return count;
                }

                /**
                 * count here is an int while SerialdataEntity.count is a String, so code that
                 * compares product counts with a record's count must convert between the two.
                 */
                public class ProductsEntity implements Serializable{

                    private String bonus;
                    private String productname;
                    private String icon;
                    private String price;
                    private int count;

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public void setBonus(String bonus) {
                        this.bonus = bonus;
                    }

                    public void setProductname(String productname) {
                        this.productname = productname;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getBonus() {
                        return bonus;
                    }

                    public String getProductname() {
                        return productname;
                    }

                    public String getIcon() {
                        return icon;
                    }

                }
            }
        }
    }
}
