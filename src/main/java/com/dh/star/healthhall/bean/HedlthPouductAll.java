/*
 * Holds the product list of one category or of all products, as fastjson fills it from the reply.
 * Every field is read through a getter, and nothing is converted here.
 */
package com.dh.star.healthhall.bean;

import java.util.List;

/**
 * 健康馆商品列表（getProductType、showAllProduct 返回）。Prices are strings; draw and small_draw
 * are the two cashback amounts, added together for display.
 */
public class HedlthPouductAll {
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
             * Null when the reply carries no product key, so callers check it before iterating.
             */
            private List<ProductBean> product;

            public List<ProductBean> getProduct() {
                return product;
            }

            public static class ProductBean {
                private String product_id;
                private String product_name;
                private String bigimg;
                private String smallimg;
                /**
                 * The three prices stay strings, so any arithmetic or comparison needs parsing
                 * first, and a malformed value fails at that point, not here.
                 */
                private String price_s;
                private String price_m;
                private String price_o;
                /**
                 * These are ints, so they can be summed directly: draw 5 and small_draw 3 give a
                 * displayed 8, and a missing key counts as 0.
                 */
                private int draw;
                private int small_draw;

                public String getProduct_id() {
                    return product_id;
                }

                public String getProduct_name() {
                    return product_name;
                }

                public String getBigimg() {
                    return bigimg;
                }

                public String getSmallimg() {
                    return smallimg;
                }

                public String getPrice_s() {
                    return price_s;
                }

                public String getPrice_m() {
                    return price_m;
                }

                public String getPrice_o() {
                    return price_o;
                }

                public int getDraw() {
                    return draw;
                }

                public int getSmall_draw() {
                    return small_draw;
                }
            }
        }
    }
}
