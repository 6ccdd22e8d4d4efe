/*
 * Models the reply to a product listing request as a tree of objects. The envelope holds client
 * and app type, a signature, a version and a timestamp. Its data part holds a message, a session
 * and a success code, and below that user data holds a count and a list of products. Each level is
 * a non-static inner class, so an instance can only be made through an enclosing instance, which
 * the new...Entity factory methods provide. Every class implements Serializable, and because an
 * inner instance keeps a hidden reference to its enclosing object, serializing a product also
 * writes its UserdataEntity, DataEntity and the whole envelope.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape, and any change to
 * the fields or methods makes copies serialized earlier unreadable.
 */
public class GetProductKindResult implements Serializable{

    /**
     * clienttype : ClientPC
     * data : {"msg":"成功","userdata":{"count":2,"supportid":"","userid":"","products":[{"price_o":"￥223","price_s":"￥123","smallimg":"","icon":"/Images/...jpg","product_name":"疏浚仪","price_m":"￥222","product_desc":"疏通主经络,改善微循环","bigimg":"/Images/action.jpg","product_type":"正品","isvip":"否","product_id":"1001","hotimg":"/Images/hot.jpg","producturl":"http://shop.example/dwz/details.html"},{"price_o":"￥113","price_s":"￥111","smallimg":"/Images/earflower.jpg","icon":"/Images/...jpg","product_name":"美美哒耳花","price_m":"￥121","product_desc":"安心,顺畅,舒服","bigimg":"/Images/earflower.jpg","product_type":"正品","isvip":"否","product_id":"1003","hotimg":"/Images/hot.jpg","producturl":"http://shop.example/dwz/details.html"}]},"session":1234,"success":1}
     * signature : cba08671d0925a810412e110662e5412
     * apptype : MAXWELL
     * version : 3
     * timestamp : 13102623
     */

    private String clienttype;
    /**
     * Null until setData runs; getData returns this same reference, and newDataEntity neither
     * reads nor changes it.
     */
    private DataEntity data;
    /**
     * Stored exactly as given; nothing in this class computes or checks it.
     */
    private String signature;
    private String apptype;
    /**
     * version and timestamp are ints, so the sample timestamp 13102623 fits, but a value above
     * 2147483647 cannot be stored here.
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
     * Creates an empty DataEntity bound to this envelope as its enclosing instance. It is not
     * stored, so callers must pass it to setData to attach it. Outside this class the only other
     * way to build one is the form envelope.new DataEntity().
     */
    public DataEntity newDataEntity(){
        DataEntity dataEntity = new DataEntity();
        return dataEntity;
    }

    /**
     * Status part of the reply: msg is text and success is an int, 1 in the sample reply.
     */
    public class DataEntity implements Serializable{
        /**
         * msg : 成功
         * userdata : {"count":2,"supportid":"","userid":"","products":[{"price_o":"￥223","price_s":"￥123","smallimg":"","icon":"/Images/...jpg","product_name":"疏浚仪","price_m":"￥222","product_desc":"疏通主经络,改善微循环","bigimg":"/Images/action.jpg","product_type":"正品","isvip":"否","product_id":"1001","hotimg":"/Images/hot.jpg","producturl":"http://shop.example/dwz/details.html"},{"price_o":"￥113","price_s":"￥111","smallimg":"/Images/earflower.jpg","icon":"/Images/...jpg","product_name":"美美哒耳花","price_m":"￥121","product_desc":"安心,顺畅,舒服","bigimg":"/Images/earflower.jpg","product_type":"正品","isvip":"否","product_id":"1003","hotimg":"/Images/hot.jpg","producturl":"http://shop.example/dwz/details.html"}]}
         * session : 1234
         * success : 1
         */

        private String msg;
        /**
         * Stays null until setUserdata, so getUserdata().getProducts() throws NullPointerException
         * on an object where it was never set.
         */
        private UserdataEntity userdata;
        private int session;
        private int success;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUserdata(UserdataEntity userdata) {
            this.userdata = userdata;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public UserdataEntity getUserdata() {
            return userdata;
        }

        public int getSession() {
            return session;
        }

        public int getSuccess() {
            return success;
        }

        /**
         * Creates a UserdataEntity enclosed by this DataEntity. It is not attached until
         * setUserdata is called, and its products can then be built through newProductsEntity.
         */
        public UserdataEntity newUserdataEntity(){
            UserdataEntity userdataEntity = new UserdataEntity();
            return userdataEntity;
        }

        public class UserdataEntity implements Serializable{
            /**
             * count : 2
             * supportid :
             * userid :
             * products : [{"price_o":"￥223","price_s":"￥123","smallimg":"","icon":"/Images/...jpg","product_name":"疏浚仪","price_m":"￥222","product_desc":"疏通主经络,改善微循环","bigimg":"/Images/action.jpg","product_type":"正品","isvip":"否","product_id":"1001","hotimg":"/Images/hot.jpg","producturl":"http://shop.example/dwz/details.html"},{"price_o":"￥113","price_s":"￥111","smallimg":"/Images/earflower.jpg","icon":"/Images/...jpg","product_name":"美美哒耳花","price_m":"￥121","product_desc":"安心,顺畅,舒服","bigimg":"/Images/earflower.jpg","product_type":"正品","isvip":"否","product_id":"1003","hotimg":"/Images/hot.jpg","producturl":"http://shop.example/dwz/details.html"}]
             */

            private int count;
            private String supportid;
            private String userid;
            /**
             * Set separately from count, and nothing here keeps count equal to products.size(); in
             * the sample both are 2. A caller iterating should use the list itself and check it
             * for null first.
             */
            private List<ProductsEntity> products;

            public void setCount(int count) {
                this.count = count;
            }

            public void setSupportid(String supportid) {
                this.supportid = supportid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setProducts(List<ProductsEntity> products) {
                this.products = products;
            }

            public int getCount() {
                return count;
            }

            public String getSupportid() {
                return supportid;
            }

            public String getUserid() {
                return userid;
            }

            public List<ProductsEntity> getProducts() {
                return products;
            }

            /**
             * Creates a ProductsEntity enclosed by this UserdataEntity. No method here appends to
             * products, so the caller adds the entry to a list and passes that list to
             * setProducts.
             */
            public ProductsEntity newProductsEntity(){
                ProductsEntity productsEntity = new ProductsEntity();
                return productsEntity;
            }

            /**
             * One product entry with every field a String. The price fields keep the currency
             * sign, as in ￥223, so the sign must be stripped before they are parsed as numbers.
             * Image fields hold relative paths and may be empty, as smallimg is in the first
             * sample entry.
             */
            public class ProductsEntity implements Serializable{
                /**
                 * price_o : ￥223
                 * price_s : ￥123
                 * smallimg :
                 * icon : /Images/...jpg
                 * product_name : 疏浚仪
                 * price_m : ￥222
                 * product_desc : 疏通主经络,改善微循环
                 * bigimg : /Images/action.jpg
                 * product_type : 正品
                 * isvip : 否
                 * product_id : 1001
                 * hotimg : /Images/hot.jpg
                 * producturl : http://shop.example/dwz/details.html
                 */

                private String price_o;
                private String price_s;
                private String smallimg;
                private String icon;
                private String product_name;
                private String price_m;
                private String product_desc;
                private String bigimg;
                private String product_type;
                /**
                 * A String, not a boolean, so callers compare it against the text values the
                 * service sends rather than testing a flag.
                 */
                private String isvip;
                /**
                 * A String even though the sample values are digits, so IDs compare as text:
                 * "1001" and "01001" are different IDs.
                 */
                private String product_id;
                private String hotimg;
                private String producturl;

                public void setPrice_o(String price_o) {
                    this.price_o = price_o;
                }

                public void setPrice_s(String price_s) {
                    this.price_s = price_s;
                }

                public void setSmallimg(String smallimg) {
                    this.smallimg = smallimg;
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

                public void setHotimg(String hotimg) {
                    this.hotimg = hotimg;
                }

                public void setProducturl(String producturl) {
                    this.producturl = producturl;
                }

                public String getPrice_o() {
                    return price_o;
                }

                public String getPrice_s() {
                    return price_s;
                }

                public String getSmallimg() {
                    return smallimg;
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

                public String getHotimg() {
                    return hotimg;
                }

                public String getProducturl() {
                    return producturl;
                }
            }
        }
    }
}
