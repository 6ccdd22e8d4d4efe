/*
 * Holds a parsed recommended-products reply: data.info lists products, each with an id, name,
 * icon, two prices as text, points and a url. The classes have getters only, so their values are
 * only ever set by whatever parses the reply.
 */
package com.dh.star.firstpage.tobetaught.bean;

import java.util.List;

/**
 * 推荐商品（saler/getSalesProduct 返回）。Prices are text, e.g. "128.00"; point is the number of
 * 星宁币 given with the product.
 */
public class MadePouduct {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when never set, so readers check it before iterating.
         */
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private int productid;
            private String name;
            private String icon;
            /**
             * Text, not a number, so comparing or adding prices needs parsing first.
             */
            private String priceS;
            /**
             * Text like priceS, parsed the same way before any arithmetic.
             */
            private String priceO;
            /**
             * Whole points; 0 when never set.
             */
            private int point;
            private String url;

            public int getProductid() {
                return productid;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getPriceS() {
                return priceS;
            }

            public String getPriceO() {
                return priceO;
            }

            public int getPoint() {
                return point;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
