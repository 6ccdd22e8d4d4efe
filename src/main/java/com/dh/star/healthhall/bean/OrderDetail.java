/*
 * Holds one order's details as fastjson fills them: the receiver, the payment fields and the
 * ordered products, which OrderPouductDetailsItemAdapter lists row by row. Nothing is converted
 * here, and the money and time fields stay strings.
 */
package com.dh.star.healthhall.bean;

import java.util.List;

/**
 * 健康馆订单详情（clickOrder 返回）。pay_time and timestamp are in seconds; pay_platform 1 is
 * Alipay, any other value WeChat.
 */
public class OrderDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String rece_name;
            private String rece_add;
            private String mobile;
            private String orderid;
            /**
             * Seconds as text. Parse it to a long and multiply by 1000 before building a
             * java.util.Date; for example, "60" becomes 60000 milliseconds.
             */
            private String pay_time;
            private String timestamp;
            /**
             * An int, so a missing key reads as 0, which the rule above treats as WeChat.
             */
            private int pay_platform;
            /**
             * pay_total, pay_wl, discount and pay_money are all strings shown as received; compute
             * with them only after parsing.
             */
            private String pay_total;
            private String pay_wl;
            private String discount;
            private String pay_money;
            /**
             * Null if the reply omits it, in which case the adapter shows no rows.
             */
            private List<ProductBean> product;

            public String getRece_name() {
                return rece_name;
            }

            public String getRece_add() {
                return rece_add;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOrderid() {
                return orderid;
            }

            public String getPay_time() {
                return pay_time;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public int getPay_platform() {
                return pay_platform;
            }

            public String getPay_total() {
                return pay_total;
            }

            public String getPay_wl() {
                return pay_wl;
            }

            public String getDiscount() {
                return discount;
            }

            public String getPay_money() {
                return pay_money;
            }

            public List<ProductBean> getProduct() {
                return product;
            }

            /**
             * Has the same fields as OrderManger's product beans but is a separate type, so a list
             * of one cannot be passed where the other is expected.
             */
            public static class ProductBean {
                private String icon;
                private String productName;
                private String count;
                private String price;

                public String getIcon() {
                    return icon;
                }

                public String getProductName() {
                    return productName;
                }

                public String getCount() {
                    return count;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
