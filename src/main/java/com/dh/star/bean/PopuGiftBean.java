/*
 * Holds a response envelope around a DataEntity payload: a timestamp, client and app type strings,
 * a signature and an integer version. DataEntity carries a message, a success string and a list of
 * InfoEntity product records. All values go in and out through plain setters and getters with no
 * checks, so nulls and any strings pass through unchanged. Only InfoEntity implements
 * Serializable. The outer bean and DataEntity do not, so an InfoEntity can be serialized on its
 * own but a whole PopuGiftBean cannot.
 */
package com.dh.star.bean;

import java.io.Serializable;
import java.util.List;

public class PopuGiftBean {

    /**
     * Null until setData is called, and callers reach the product list through
     * getData().getInfo(), so either step can yield null.
     */
    private DataEntity data;
    /**
     * Stored as a 32-bit int, so it cannot hold a value above 2147483647.
     */
    private int timestamp;
    private String clienttype;
    private String apptype;
    private String signature;
    private int version;

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setData(DataEntity data) {
        this.data = data;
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

    public int getTimestamp() {
        return timestamp;
    }

    public String getClienttype() {
        return clienttype;
    }

    public DataEntity getData() {
        return data;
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

        private String msg;
        /**
         * Kept as a String rather than a boolean, so callers compare its text; nothing here parses
         * it.
         */
        private String success;
        /**
         * May be null or empty, and getInfo returns this same list reference, so a caller's
         * changes through it show up in the bean.
         */
        private List<InfoEntity> info;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setInfo(List<InfoEntity> info) {
            this.info = info;
        }

        public String getMsg() {
            return msg;
        }

        public String getSuccess() {
            return success;
        }

        public List<InfoEntity> getInfo() {
            return info;
        }

        /**
         * Declares no serialVersionUID, so the JVM derives one from the class structure. Adding,
         * removing or renaming members changes that id and stops earlier serialized instances from
         * deserializing.
         */
        public static class InfoEntity implements Serializable {

            private String icon;
            /**
             * price_m, price_o and price_s are held as text, so any arithmetic or comparison needs
             * the caller to parse them first.
             */
            private String price_m;

            private String product_name;
            private String product_desc;
            private String bigimg;
            /**
             * product_id and product_type are primitive ints, so an unset value reads as 0 rather
             * than null.
             */
            private int product_id;

            private String price_o;
            private int product_type;
            private String price_s;
            private String producturl;

            public void setPrice_m(String price_m) {
                this.price_m = price_m;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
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

            public void setPrice_s(String price_s) {
                this.price_s = price_s;
            }

            public void setPrice_o(String price_o) {
                this.price_o = price_o;
            }

            public void setProducturl(String producturl) {
                this.producturl = producturl;
            }

            public String getPrice_m() {
                return price_m;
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

            public String getProduct_desc() {
                return product_desc;
            }

            public String getBigimg() {
                return bigimg;
            }

            public int getProduct_type() {
                return product_type;
            }

            public String getPrice_s() {
                return price_s;
            }

            public String getPrice_o() {
                return price_o;
            }

            public String getProducturl() {
                return producturl;
            }
        }
    }
}
