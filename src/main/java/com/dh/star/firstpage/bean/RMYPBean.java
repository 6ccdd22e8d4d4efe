/*
 * Plain data holder for a deeper response: the outer envelope holds DataEntity, whose single
 * InfoEntity carries counts, supportid and a list of ProductEntity. Each product mixes int fields
 * (ids, type, state, isvip, multtype) with String ones (names, image references, prices, url) and
 * may hold a MultinfoEntity with a count, minimum and maximum price and a list of sub-products of
 * unspecified element type. Nothing is validated or derived; getters return the last value set,
 * lists included by reference, and unset fields are null or 0.
 */
package com.dh.star.firstpage.bean;

import java.util.List;

public class RMYPBean {
    private String clienttype;
    /**
     * Reaching one product takes getData().getInfo().getProduct().get(i); any link can be null if
     * never set, so walk the chain with checks.
     */
    private DataEntity data;
    private String signature;
    private String apptype;
    private int version;
    private int timestamp;

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimestamp() {

        return timestamp;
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
        /**
         * Success is text, so test it with a string comparison, not as a boolean.
         */
        private String success;
        private String msg;
        private InfoEntity info;

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        public String getSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public InfoEntity getInfo() {
            return info;
        }

        public static class InfoEntity {
            /**
             * Stored and returned as the same reference, so a caller that edits the returned list
             * changes this bean too.
             */
            private List<ProductEntity> product;
            /**
             * Counts is set independently of product, so nothing here keeps it equal to
             * product.size(); counts 10 with a list of 3 entries is accepted as is.
             */
            private int counts;
            /**
             * An unset supportid reads as 0, indistinguishable from an explicit 0.
             */
            private int supportid;

            public void setSupportid(int supportid) {
                this.supportid = supportid;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public void setProduct(List<ProductEntity> product) {
                this.product = product;
            }

            public int getSupportid() {
                return supportid;
            }

            public int getCounts() {
                return counts;
            }

            public List<ProductEntity> getProduct() {
                return product;
            }

            public static class ProductEntity {
                private String draw;
                /**
                 * Field names keep their underscores, and their accessors copy them, e.g.
                 * getSmall_draw and getProduct_id.
                 */
                private String small_draw;
                private String icon;
                private int product_id;
                private String product_name;
                private int state;
                private String bigimg;
                private int product_type;
                /**
                 * Null for any product never given multi-item details, so check it before reading
                 * count or prices.
                 */
                private MultinfoEntity multinfo;
                /**
                 * Both product prices are String while MultinfoEntity's minprice and maxprice are
                 * int, so comparing them requires parsing the text first, e.g. "12.50" into a
                 * number.
                 */
                private String price_s;
                /**
                 * Isvip is an int flag with no enforced range; it reads as 0 when never set.
                 */
                private int isvip;
                private String price_o;
                private String producturl;
                /**
                 * Multtype is a plain int with no link to multinfo, so a product can have a
                 * nonzero multtype with a null multinfo or the reverse.
                 */
                private int multtype;

                public void setDraw(String draw) {
                    this.draw = draw;
                }

                public void setSmall_draw(String small_draw) {
                    this.small_draw = small_draw;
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

                public void setState(int state) {
                    this.state = state;
                }

                public void setBigimg(String bigimg) {
                    this.bigimg = bigimg;
                }

                public void setProduct_type(int product_type) {
                    this.product_type = product_type;
                }

                public void setMultinfo(MultinfoEntity multinfo) {
                    this.multinfo = multinfo;
                }

                public void setPrice_s(String price_s) {
                    this.price_s = price_s;
                }

                public void setIsvip(int isvip) {
                    this.isvip = isvip;
                }

                public void setPrice_o(String price_o) {
                    this.price_o = price_o;
                }

                public void setProducturl(String producturl) {
                    this.producturl = producturl;
                }

                public void setMulttype(int multtype) {
                    this.multtype = multtype;
                }

                public String getDraw() {
                    return draw;
                }

                public String getSmall_draw() {
                    return small_draw;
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

                public int getState() {
                    return state;
                }

                public String getBigimg() {
                    return bigimg;
                }

                public int getProduct_type() {
                    return product_type;
                }

                public MultinfoEntity getMultinfo() {
                    return multinfo;
                }

                public String getPrice_s() {
                    return price_s;
                }

                public int getIsvip() {
                    return isvip;
                }

                public String getPrice_o() {
                    return price_o;
                }

                public String getProducturl() {
                    return producturl;
                }

                public int getMulttype() {
                    return multtype;
                }

                public static class MultinfoEntity {
                    /**
                     * Count is set independently of subproducts, so it need not equal
                     * subproducts.size().
                     */
                    private int count;
                    /**
                     * Minprice and maxprice are set separately, so nothing keeps minprice at or
                     * below maxprice.
                     */
                    private int minprice;
                    private int maxprice;
                    /**
                     * Wildcard element type: callers can read items only as Object and must cast
                     * them, and cannot add anything but null through this reference.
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
