/*
 * Models a product-list response as nested beans that Gson fills by reflection. An envelope
 * (timestamp, client and app type, signature, version) wraps DataEntity, whose success and msg
 * report the outcome and whose InfoEntity carries a count, a support id and the list of
 * ProductEntity rows. Gson matches JSON keys to field names, so fields such as product_id and
 * price_s must keep their exact spelling or their values stay at defaults. ProductsFragment
 * deserialises group-2 responses into this type, reads data.info.product and hands the list to its
 * adapter. The product_id of a tapped row becomes the detail screen's extra.
 */
package com.dh.star.product.bean;

import java.util.List;

public class SPLB_ListBean {

    /**
     * Gson leaves this null when the response has no data key; the fragment's chained
     * getData().getInfo().getProduct() then throws into its catch block, and the list is not
     * updated.
     */
    private DataEntity data;
    /**
     * Declared int, so a timestamp beyond int range or with a fractional part makes Gson throw
     * during parsing, and no bean is returned at all.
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
         * Kept as text; ProductsFragment reads the same key from the raw JSON and builds this bean
         * only when it equals "0" as a string.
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
             * Reported separately from the product list, and nothing here keeps it equal to
             * product.size().
             */
            private int counts;
            private int supportid;
            /**
             * Null when the key is absent; ProductsFragment stores this list as list_pro and
             * indexes it by row position, which lines up because its adapter is built from the
             * same list.
             */
            private List<ProductEntity> product;

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public void setSupportid(int supportid) {
                this.supportid = supportid;
            }

            public void setProduct(List<ProductEntity> product) {
                this.product = product;
            }

            public int getCounts() {
                return counts;
            }

            public int getSupportid() {
                return supportid;
            }

            public List<ProductEntity> getProduct() {
                return product;
            }

            /**
             * Plain data holder; only switchState changes a field other than through a setter.
             */
            public static class ProductEntity {

                private String icon;
                private int product_id;
                private int state;
                private String keyword;
                private String product_name;
                private String product_desc;
                private String bigimg;
                private int product_type;
                private int multtype;
                private int draw;
                private MultinfoEntity multinfo;
                /**
                 * price_s is a String while price_o is an int, unlike SPXQBean where both are
                 * Strings; a price_o with a fractional part, such as 12.5, fails Gson's int parse.
                 */
                private String price_s;
                private int price_o;
                private int isvip;
                private String producturl;
                private String smallimg;
                private int small_draw;
                /**
                 * Camel-case, unlike the snake_case fields around it, so Gson fills it only from a
                 * JSON key spelled saleCount exactly.
                 */
                private int saleCount;

                public int getSaleCount() {
                    return saleCount;
                }

                public void setSaleCount(int saleCount) {
                    this.saleCount = saleCount;
                }

                public int getSmall_draw() {
                    return small_draw;
                }

                public void setSmall_draw(int small_draw) {
                    this.small_draw = small_draw;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setProduct_id(int product_id) {
                    this.product_id = product_id;
                }

                public void setKeyword(String keyword) {
                    this.keyword = keyword;
                }

                public void setProduct_name(String product_name) {
                    this.product_name = product_name;
                }

                public void setState(int state) {
                    this.state = state;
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

                public void setDraw(int draw) {
                    this.draw = draw;
                }

                public void setMultinfo(MultinfoEntity multinfo) {
                    this.multinfo = multinfo;
                }


                public void setIsvip(int isvip) {
                    this.isvip = isvip;
                }

                public void setProducturl(String producturl) {
                    this.producturl = producturl;
                }

                public String getIcon() {
                    return icon;
                }

                public int getProduct_id() {
                    return product_id;
                }

                public String getKeyword() {
                    return keyword;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public int getState() {
                    return state;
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

                public int getDraw() {
                    return draw;
                }

                public MultinfoEntity getMultinfo() {
                    return multinfo;
                }

                public String getPrice_s() {
                    return price_s;
                }

                public void setPrice_s(String price_s) {
                    this.price_s = price_s;
                }

                public int getIsvip() {
                    return isvip;
                }

                public String getProducturl() {
                    return producturl;
                }

                public int getPrice_o() {
                    return price_o;
                }

                public void setPrice_o(int price_o) {
                    this.price_o = price_o;
                }

                public String getSmallimg() {
                    return smallimg;
                }

                public void setSmallimg(String smallimg) {
                    this.smallimg = smallimg;
                }

                /**
                 * Computes 1 - state, so 0 becomes 1 and 1 becomes 0; it only toggles when state
                 * is 0 or 1, and other values map away, e.g. 2 becomes -1 and -1 becomes 2.
                 */
                public void switchState() {
                    this.state = 1 - this.state;
                }

                /**
                 * The price bounds are ints, so a fractional JSON value such as 9.5 for minprice
                 * or maxprice makes parsing fail.
                 */
                public static class MultinfoEntity {

                    private int count;
                    private int minprice;
                    private int maxprice;
                    /**
                     * The wildcard element type gives Gson no bean to build, so each element
                     * arrives in Gson's generic form (a map for a JSON object, a Double for a
                     * number) and must be cast by the reader.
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
