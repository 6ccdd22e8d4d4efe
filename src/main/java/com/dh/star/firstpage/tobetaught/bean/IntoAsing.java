package com.dh.star.firstpage.tobetaught.bean;

import java.util.List;

/**
 * 获单记录（listRecordOrders 返回）。Each record's logDetail is the order as JSON text (a
 * TypeModler), whose productInfo is again JSON text: the list of its products.
 */
public class IntoAsing {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SaleSearchRecsBean> saleSearchRecs;

        public List<SaleSearchRecsBean> getSaleSearchRecs() {
            return saleSearchRecs;
        }

        public static class SaleSearchRecsBean {
            private String logDetail;
            private TypeModler typeModler;

            public String getLogDetail() {
                return logDetail;
            }

            public TypeModler getTypeModler() {
                return typeModler;
            }

            public void setTypeModler(TypeModler typeModler) {
                this.typeModler = typeModler;
            }
        }
    }

    /**
     * The decoded logDetail: the customer who ordered, the mobile given with the order and the
     * products (productInfo as text, pouduct once decoded).
     */
    public static class TypeModler {
        private String productInfo;
        private String mobile;
        private Customer guestHelperCustomer;
        private List<Pouduct> pouduct;

        public String getProductInfo() {
            return productInfo;
        }

        public String getMobile() {
            return mobile;
        }

        public Customer getGuestHelperCustomer() {
            return guestHelperCustomer;
        }

        public List<Pouduct> getPouduct() {
            return pouduct;
        }

        public void setPouduct(List<Pouduct> pouduct) {
            this.pouduct = pouduct;
        }
    }

    /**
     * The customer of an order (times in milliseconds; tagStarTime set while starred).
     */
    public static class Customer {
        private int id;
        private String headImageUrl;
        private String nickName;
        private long createTime;
        private String tagStarTime;

        public int getId() {
            return id;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getTagStarTime() {
            return tagStarTime;
        }
    }

    /**
     * One product line of an order: name, unit price and number ordered.
     */
    public static class Pouduct {
        private String productName;
        private String price;
        private int number;

        public String getProductName() {
            return productName;
        }

        public String getPrice() {
            return price;
        }

        public int getNumber() {
            return number;
        }
    }
}
