/*
 * Models a reply as four levels of non-static inner classes. An envelope wraps a status DataEntity
 * holding msg, session and success. Below it, a UserdataEntity holds a search timestamp, start,
 * count and a list of SaildataEntity records, and each record holds a list of ProductsEntity lines
 * with count, name, price and icon. There are no factory methods, so code outside must create the
 * inner objects with the enclosing-instance form, for example data.new UserdataEntity(). Unlike
 * GetProductKindResult, none of these classes implement Serializable.
 */
package com.dh.star.Entity;

import java.util.List;

public class GetSailsInfoResult {

    /**
     * clienttype : ClientPC
     * data : {"msg":"成功","userdata":{"searchtimestamp":"13102414","saildata":[{"count":2,"wuliuprice":0,"totalprice":"￥358","serial":"201310241450","userid":"-M","timestamp":"13102415","username":"","products":[{"count":1,"productname":"疏浚仪","price":"￥223","producticon":""},{"count":1,"productname":"美美哒耳花","price":"￥113","producticon":"/Images/...jpg"}]}],"count":1,"start":0},"session":12345,"success":1}
     * signature : 8bfda00fff9bd22bca3f0d1f86eb9d5a
     * apptype : MAXWELL
     * version : 3
     * timestamp : 13102414
     */

    private String clienttype;
    /**
     * Null until setData. The chain getData().getUserdata().getSaildata() passes through three
     * fields that may each be null, so readers should check every level.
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

    /**
     * Status part of the reply; success is an int, 1 in the sample, and msg is text.
     */
    public class DataEntity {
        /**
         * msg : 成功
         * userdata : {"searchtimestamp":"13102414","saildata":[{"count":2,"wuliuprice":0,"totalprice":"￥358","serial":"201310241450","userid":"-M","timestamp":"13102415","username":"","products":[{"count":1,"productname":"疏浚仪","price":"￥223","producticon":""},{"count":1,"productname":"美美哒耳花","price":"￥113","producticon":"/Images/...jpg"}]}],"count":1,"start":0}
         * session : 12345
         * success : 1
         */

        private String  msg;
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
         * searchtimestamp is a String, so it keeps its digits exactly as given, such as 13102414,
         * with no numeric conversion, while start and count are ints.
         */
        public class UserdataEntity {
            /**
             * searchtimestamp : 13102414
             * saildata : [{"count":2,"wuliuprice":0,"totalprice":"￥358","serial":"201310241450","userid":"-M","timestamp":"13102415","username":"","products":[{"count":1,"productname":"疏浚仪","price":"￥223","producticon":""},{"count":1,"productname":"美美哒耳花","price":"￥113","producticon":"/Images/...jpg"}]}]
             * count : 1
             * start : 0
             */

            private String searchtimestamp;
            private int count;
            private int start;
            /**
             * Set independently of count, so count may differ from saildata.size(); in the sample
             * count is 1 with one entry. Iterate the list itself and check it for null.
             */
            private List<SaildataEntity> saildata;

            public void setSearchtimestamp(String searchtimestamp) {
                this.searchtimestamp = searchtimestamp;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public void setSaildata(List<SaildataEntity> saildata) {
                this.saildata = saildata;
            }

            public String getSearchtimestamp() {
                return searchtimestamp;
            }

            public int getCount() {
                return count;
            }

            public int getStart() {
                return start;
            }

            public List<SaildataEntity> getSaildata() {
                return saildata;
            }

            /**
             * One record in saildata. wuliuprice is a double while totalprice is a String with a
             * currency sign, such as ￥358, so combining them requires stripping the sign and
             * parsing. The record's count is an int set on its own and is not derived from
             * products.
             */
            public class SaildataEntity {
                /**
                 * count : 2
                 * wuliuprice : 0
                 * totalprice : ￥358
                 * serial : 201310241450
                 * userid : -M
                 * timestamp : 13102415
                 * username :
                 * products : [{"count":1,"productname":"疏浚仪","price":"￥223","producticon":""},{"count":1,"productname":"美美哒耳花","price":"￥113","producticon":"/Images/...jpg"}]
                 */

                private double wuliuprice;
                private String totalprice;
                /**
                 * A String, so long digit sequences such as 201310241450 keep their exact form;
                 * that value is above 2147483647 and would not fit an int.
                 */
                private String serial;
                private int count;
                private String userid;
                /**
                 * A String here, unlike the int timestamp on the envelope, so the two cannot be
                 * compared without conversion.
                 */
                private String timestamp;
                private String username;
                /**
                 * Held by reference as given to setProducts; getProducts returns that same list,
                 * so changes made through either are seen by both.
                 */
                private List<ProductsEntity> products;


                public void setWuliuprice(double wuliuprice) {
                    this.wuliuprice = wuliuprice;
                }

                public void setSerial(String serial) {
                    this.serial = serial;
                }

                public void setTotalprice(String totalprice) {
                    this.totalprice = totalprice;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setProducts(List<ProductsEntity> products) {
                    this.products = products;
                }

                public double getWuliuprice() {
                    return wuliuprice;
                }

                public String getSerial() {
                    return serial;
                }

                public String getTotalprice() {
                    return totalprice;
                }

                public int getCount() {
                    return count;
                }

                public String getUserid() {
                    return userid;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getUsername() {
                    return username;
                }

                public List<ProductsEntity> getProducts() {
                    return products;
                }

                /**
                 * One product line of a record. count is an int while price is a String with a
                 * currency sign, so a line total such as 1 × ￥223 requires stripping the sign
                 * before multiplying.
                 */
                public class ProductsEntity {
                    /**
                     * count : 1
                     * productname : 疏浚仪
                     * price : ￥223
                     * producticon :
                     */

                    private int count;
                    private String productname;
                    private String price;
                    /**
                     * May be empty, as in the first sample line, or a relative path; callers
                     * should handle both cases before using it as a path.
                     */
                    private String producticon;

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public void setProducticon(String producticon) {
                        this.producticon = producticon;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public void setProductname(String productname) {
                        this.productname = productname;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public String getProducticon() {
                        return producticon;
                    }

                    public int getCount() {
                        return count;
                    }

                    public String getProductname() {
                        return productname;
                    }
                }
            }
        }
    }
}
