/*
 * Holds a nested result listing products. Envelope fields (client type, signature, app type, int
 * version and timestamp) wrap a DataEntity with message, success and session. Its UserdataEntity
 * carries a user id, comid, a support id, a count and a list of ProductsEntity items, each with
 * price, bonus, product id, icon and name as strings. Accessors only store and return values, with
 * no parsing or validation. Both nested levels are non-static inner classes, and none implements
 * Serializable.
 */
package com.dh.star.Entity;

import java.util.List;

public class GetproductbonusinfoResult {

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

    public class DataEntity {

        private String msg;
        private UserdataEntity userdata;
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

        public class UserdataEntity {

            /**
             * count is not derived from products, and nothing here keeps it equal to the list
             * size. products is null until setProducts is called.
             */
            private int count;
            private String supportid;
            private String comid;
            private String userid;
            private List<ProductsEntity> products;

            public void setCount(int count) {
                this.count = count;
            }

            public void setSupportid(String supportid) {
                this.supportid = supportid;
            }

            public void setComid(String comid) {
                this.comid = comid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            /**
             * Keeps the list reference it is given rather than a copy.
             */
            public void setProducts(List<ProductsEntity> products) {
                this.products = products;
            }

            public int getCount() {
                return count;
            }

            public String getSupportid() {
                return supportid;
            }

            public String getComid() {
                return comid;
            }

            public String getUserid() {
                return userid;
            }

            public List<ProductsEntity> getProducts() {
                return products;
            }

            /**
             * Creating an item directly needs an enclosing UserdataEntity, as in userdata.new
             * ProductsEntity(). That call does not add the item to products.
             */
            public class ProductsEntity {

                /**
                 * price and bonus are Strings, so any arithmetic, such as working out a bonus
                 * share of a price, needs parsing first. A non-numeric string would fail only at
                 * that parsing step, not when it is set here.
                 */
                private String price;
                private String bonus;
                /**
                 * Field names here use underscores (product_id, product_name), unlike
                 * ProductsEntity in GetbonusdetailResult, which uses productname. Accessor names
                 * follow the field names, so the two types are not interchangeable.
                 */
                private String product_id;
                private String icon;
                private String product_name;

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setBonus(String bonus) {
                    this.bonus = bonus;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setProduct_name(String product_name) {
                    this.product_name = product_name;
                }

                public String getPrice() {
                    return price;
                }

                public String getBonus() {
                    return bonus;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public String getIcon() {
                    return icon;
                }

                public String getProduct_name() {
                    return product_name;
                }
            }
        }
    }
}
