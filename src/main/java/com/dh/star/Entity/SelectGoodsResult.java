/*
 * Holds a goods query reply as three levels of inner classes. Envelope fields sit at the top;
 * DataEntity holds msg, success and session; UserdataEntity holds userid, supportid, count and a
 * list of ProductsEntity; each ProductsEntity describes one product with images, prices, names and
 * type fields. Readers reach products through getData().getUserdata().getProducts(). There is no
 * factory method, and every inner class is non-static, so building one needs its enclosing
 * instance, as in data.new UserdataEntity() and then userdata.new ProductsEntity().
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * {
 "clienttype":1,
 "data":{
 "userid":1,
 "products":{
 "hotimg":1,
 "smallimg":1,
 "price_o":1,
 "price_s":1,
 "producturl":1,
 "kind":1,
 "icon":1,
 "product_name":1,
 "price_m":1,
 "product_desc":1,
 "bigimg":1,
 "product_type":1,
 "isvip":1,
 "product_id":1
 },
 "supportid":1,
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
public class SelectGoodsResult {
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
     * success and session are ints that read as 0 when unset; msg and userdata read as null, so
     * check getUserdata for null before reading products.
     */
    public class DataEntity {
        private UserdataEntity userdata;
        private String msg;
        private int success;
        private int session;

        public void setUserdata(UserdataEntity userdata) {
            this.userdata = userdata;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public UserdataEntity getUserdata() {
            return userdata;
        }

        public String getMsg() {
            return msg;
        }

        public int getSuccess() {
            return success;
        }

        public int getSession() {
            return session;
        }

        /**
         * Groups the user-level part of the reply. count is stored on its own and is not computed
         * from products, so whoever fills this object sets count and the list separately.
         */
        public class UserdataEntity {
            /**
             * getProducts returns the same list reference given to setProducts, so changes made
             * through either side are shared.
             */
            private List<ProductsEntity> products;
            /**
             * An int held beside the product list, not inside each product; it reads as 0 when the
             * reply did not set it.
             */
            private int supportid;
            private int count;
            private String userid;

            public void setProducts(List<ProductsEntity> products) {
                this.products = products;
            }

            public void setSupportid(int supportid) {
                this.supportid = supportid;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ProductsEntity> getProducts() {
                return products;
            }

            public int getSupportid() {
                return supportid;
            }

            public int getCount() {
                return count;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getUserid() {
                return userid;
            }

            /**
             * All fourteen fields are Strings, including the three price fields and isvip. Any
             * arithmetic or comparison therefore needs parsing first and must handle null for
             * fields that were never set.
             */
            public class ProductsEntity {
                private String hotimg;
                private String smallimg;
                /**
                 * Prices are text, so a value such as "12.50" must be converted with
                 * Double.parseDouble or new BigDecimal before summing; a null value makes
                 * parseDouble throw NullPointerException, and a blank one makes it throw
                 * NumberFormatException.
                 */
                private String price_o;
                private String price_s;
                private String producturl;
                private String kind;
                private String icon;
                private String product_name;
                private String price_m;
                private String product_desc;
                private String bigimg;
                private String product_type;
                /**
                 * Held as a String rather than a boolean, so a flag test compares text, and an
                 * unset value is null rather than false.
                 */
                private String isvip;
                /**
                 * A String, like product_id in SelectCartResult's CartsEntity, so ids from the two
                 * replies can be matched with equals.
                 */
                private String product_id;

                public void setHotimg(String hotimg) {
                    this.hotimg = hotimg;
                }

                public void setSmallimg(String smallimg) {
                    this.smallimg = smallimg;
                }

                public void setPrice_o(String price_o) {
                    this.price_o = price_o;
                }

                public void setPrice_s(String price_s) {
                    this.price_s = price_s;
                }

                public void setProducturl(String producturl) {
                    this.producturl = producturl;
                }

                public void setKind(String kind) {
                    this.kind = kind;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setProduct_name(String product_name) {
                    this.product_name = product_name;
                }

                public void setPrice_m(String price_m) {
                    this.price_m = price_m;
                }

                public void setProduct_desc(String product_desc) {
                    this.product_desc = product_desc;
                }

                public void setBigimg(String bigimg) {
                    this.bigimg = bigimg;
                }

                public void setProduct_type(String product_type) {
                    this.product_type = product_type;
                }

                public void setIsvip(String isvip) {
                    this.isvip = isvip;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public String getHotimg() {
                    return hotimg;
                }

                public String getSmallimg() {
                    return smallimg;
                }

                public String getPrice_o() {
                    return price_o;
                }

                public String getPrice_s() {
                    return price_s;
                }

                public String getProducturl() {
                    return producturl;
                }

                public String getKind() {
                    return kind;
                }

                public String getIcon() {
                    return icon;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public String getPrice_m() {
                    return price_m;
                }

                public String getProduct_desc() {
                    return product_desc;
                }

                public String getBigimg() {
                    return bigimg;
                }

                public String getProduct_type() {
                    return product_type;
                }

                public String getIsvip() {
                    return isvip;
                }

                public String getProduct_id() {
                    return product_id;
                }
            }
        }
    }
}
