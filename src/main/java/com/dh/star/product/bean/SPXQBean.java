/*
 * Models a product-detail response the same way as the list bean. An envelope with timestamp,
 * client and app type, signature and version wraps DataEntity, whose success and msg report the
 * outcome and whose InfoEntity holds a userID and a single ProductEntity rather than a list. Gson
 * fills fields by matching JSON keys to their exact names, so renaming any field silently drops
 * its value. Its ProductEntity adds hotimg, lacks the state, draw, image and sale-count fields of
 * the list bean, stores both prices as Strings and has no toggle method.
 */
package com.dh.star.product.bean;

import java.util.List;

public class SPXQBean {

    /**
     * Null when the JSON lacks a data key; getInfo() then cannot be reached, so a chained read
     * throws NullPointerException.
     */
    private DataEntity data;
    /**
     * An int, so a value outside int range in the response makes Gson throw, and no bean is
     * returned.
     */
    private int timestamp;
    private String clienttype;
    private String apptype;
    private String signature;
    private int version;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public DataEntity getData() {
        return data;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getClienttype() {
        return clienttype;
    }

    public String getApptype() {
        return apptype;
    }

    public String getSignature() {
        return signature;
    }

    public int getVersion() {
        return version;
    }

    public static class DataEntity {

        private InfoEntity info;
        private String msg;
        /**
         * Holds the outcome code as text; in the list flow the fragment accepts only the text "0",
         * and nothing here converts it to a number.
         */
        private String success;

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public InfoEntity getInfo() {
            return info;
        }

        public String getMsg() {
            return msg;
        }

        public String getSuccess() {
            return success;
        }

        public static class InfoEntity {

            /**
             * Spelled userID with a capital ID, the same key the request bodies in
             * ProductsFragment send; Gson matches keys case-sensitively, so a response key spelled
             * userid leaves this null.
             */
            private String userID;
            /**
             * A single object, not a list; if the response sends an array here, Gson throws
             * because it cannot read an array into this bean.
             */
            private ProductEntity product;

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setProduct(ProductEntity product) {
                this.product = product;
            }

            public String getUserID() {
                return userID;
            }

            public ProductEntity getProduct() {
                return product;
            }

            public static class ProductEntity {

                private String icon;
                private int product_id;
                private String product_name;
                private String keyword;
                private String product_desc;
                private String bigimg;
                private int product_type;
                private int multtype;
                private MultinfoEntity multinfo;
                /**
                 * Exists only in the detail bean; the list bean's ProductEntity has no matching
                 * field, so a hotimg key in a list response is dropped.
                 */
                private String hotimg;
                private int isvip;
                private String producturl;
                /**
                 * Both prices are Strings here, whereas the list bean stores price_o as an int;
                 * Gson reads a JSON number into a String field as its text, so 12.5 arrives as
                 * "12.5" and callers must parse it themselves.
                 */
                private String price_s;
                private String price_o;

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setProduct_id(int product_id) {
                    this.product_id = product_id;
                }

                public void setProduct_name(String product_name) {
                    this.product_name = product_name;
                }

                public void setKeyword(String keyword) {
                    this.keyword = keyword;
                }

                public void setProduct_desc(String product_desc) {
                    this.product_desc = product_desc;
                }

                public void setBigimg(String bigimg) {
                    this.bigimg = bigimg;
                }

                public void setProduct_type(int product_type) {
                    this.product_type = product_type;
                }

                public void setMulttype(int multtype) {
                    this.multtype = multtype;
                }

                public void setMultinfo(MultinfoEntity multinfo) {
                    this.multinfo = multinfo;
                }

                public void setHotimg(String hotimg) {
                    this.hotimg = hotimg;
                }

                public void setIsvip(int isvip) {
                    this.isvip = isvip;
                }

                public void setProducturl(String producturl) {
                    this.producturl = producturl;
                }

                public void setPrice_s(String price_s) {
                    this.price_s = price_s;
                }

                public void setPrice_o(String price_o) {
                    this.price_o = price_o;
                }

                public String getIcon() {
                    return icon;
                }

                public int getProduct_id() {
                    return product_id;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public String getKeyword() {
                    return keyword;
                }

                public String getProduct_desc() {
                    return product_desc;
                }

                public String getBigimg() {
                    return bigimg;
                }

                public int getProduct_type() {
                    return product_type;
                }

                public int getMulttype() {
                    return multtype;
                }

                public MultinfoEntity getMultinfo() {
                    return multinfo;
                }

                public String getHotimg() {
                    return hotimg;
                }

                public int getIsvip() {
                    return isvip;
                }

                public String getProducturl() {
                    return producturl;
                }

                public String getPrice_s() {
                    return price_s;
                }

                public String getPrice_o() {
                    return price_o;
                }

                /**
                 * Same shape as the list bean's nested class but a separate type, so an instance
                 * of one cannot be assigned to the other, and changes must be made in both.
                 */
                public static class MultinfoEntity {

                    private int count;
                    private int minprice;
                    private int maxprice;
                    /**
                     * Wildcard elements deserialise as Gson's generic maps, lists, strings and
                     * Doubles, not typed beans.
                     */
                    private List<?> subproducts;

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public void setMinprice(int minprice) {
                        this.minprice = minprice;
                    }

                    public void setMaxprice(int maxprice) {
                        this.maxprice = maxprice;
                    }

                    public void setSubproducts(List<?> subproducts) {
                        this.subproducts = subproducts;
                    }

                    public int getCount() {
                        return count;
                    }

                    public int getMinprice() {
                        return minprice;
                    }

                    public int getMaxprice() {
                        return maxprice;
                    }

                    public List<?> getSubproducts() {
                        return subproducts;
                    }
                }
            }
        }
    }
}
