/*
 * Holds the decoded product-list reply: a list of entries, each wrapping one product whose fields
 * are all kept as strings (id, name, two prices, icon, share link, big). Readers go from the reply
 * to data, then to each entry's product. getProductID on an entry is a shortcut for that last
 * step.
 */
package com.dh.star.bean.assistant;

import java.util.List;

/**
 * 小助手商品列表（helper/productList 返回）：data 中每一项带一个商品。
 */
public class pouduct {
    /**
     * Null until set. getData returns it as stored, so callers check for null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One list element; its only content is the product object.
     */
    public static class DataBean {
        private ProductBean product;

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        /**
         * The id of this entry's product.
         */
        public String getProductID() {
            // Requires the product to be set: with a null product this call throws
            // NullPointerException rather than returning null.
            return product.getProductId();
        }

        /**
         * Plain holder with one getter and setter pair per field. Values come back exactly as
         * stored, and the price strings are never parsed.
         */
        public static class ProductBean {
            private String productId;
            private String productName;
            private String priceS;
            private String priceO;
            private String iconurl;
            private String shareUrl;
            private String big;

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getPriceS() {
                return priceS;
            }

            public void setPriceS(String priceS) {
                this.priceS = priceS;
            }

            public String getPriceO() {
                return priceO;
            }

            public void setPriceO(String priceO) {
                this.priceO = priceO;
            }

            public String getIconurl() {
                return iconurl;
            }

            public void setIconurl(String iconurl) {
                this.iconurl = iconurl;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getBig() {
                return big;
            }

            public void setBig(String big) {
                this.big = big;
            }
        }
    }
}
