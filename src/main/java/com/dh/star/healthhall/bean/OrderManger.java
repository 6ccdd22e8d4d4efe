/*
 * Holds a health hall's orders in two lists: those the owner placed and those its customers
 * placed, each order with a state, cashback text, time, id and products. SelfBean and UserBean are
 * parallel types with the same fields, so code that shows both kinds must handle each type
 * separately or copy between them.
 */
package com.dh.star.healthhall.bean;

import java.util.List;

/**
 * 健康馆订单（healthcenterOrder 返回）：自购订单（self）和用户订单（user）。Each list may come as
 * the text "暂无订单" instead of an array, so callers read them from the raw reply.
 */
public class OrderManger {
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
            /**
             * Either list is null when its key is absent, so callers check before iterating.
             */
            private List<SelfBean> self;
            private List<UserBean> user;

            public List<SelfBean> getSelf() {
                return self;
            }

            public List<UserBean> getUser() {
                return user;
            }

            /**
             * An order placed by the owner. state "1" is paid; draw is the cashback text;
             * timestamp is in seconds.
             */
            public static class SelfBean {
                /**
                 * All fields are strings, so a check for paid must compare the text with "1"; an
                 * int comparison would need parsing first.
                 */
                private String state;
                private String draw;
                /**
                 * Seconds as text; multiply the parsed value by 1000 for a millisecond time, e.g.
                 * "120" gives 120000.
                 */
                private String timestamp;
                private String orderid;
                /**
                 * Null if the order carries no product key; an empty array gives an empty list.
                 */
                private List<ProductBean> product;

                public String getState() {
                    return state;
                }

                public String getDraw() {
                    return draw;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getOrderid() {
                    return orderid;
                }

                public List<ProductBean> getProduct() {
                    return product;
                }

                /**
                 * Has the same four string fields as ProductBeanX and OrderDetail's ProductBean
                 * but is a distinct type, so a List of it cannot be handed to
                 * OrderPouductDetailsItemAdapter without copying.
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

            /**
             * An order placed by a customer of the hall; same fields as SelfBean.
             */
            public static class UserBean {
                /**
                 * Field names match SelfBean's, so the same JSON keys fill both; a key added to
                 * one class is not read into the other.
                 */
                private String state;
                private String draw;
                private String timestamp;
                private String orderid;
                private List<ProductBeanX> product;

                public String getState() {
                    return state;
                }

                public String getDraw() {
                    return draw;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public String getOrderid() {
                    return orderid;
                }

                public List<ProductBeanX> getProduct() {
                    return product;
                }

                /**
                 * Filled from the same keys as SelfBean.ProductBean; values stay text until
                 * parsed, e.g. a count of "2" and a price of "19.90".
                 */
                public static class ProductBeanX {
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
}
