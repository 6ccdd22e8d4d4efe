/*
 * Names a product, its user and support ids, and a quantity for product requests; all four values
 * are plain strings with no checks.
 */
package com.dh.star.bean;

/**
 * 商品相关请求参数。Callers that need lower-case keys rewrite "userID", "productID" and
 * "supportID" in the JSON text.
 */
public class ProductParams {
    private String userID;
    private String productID;
    private String supportID;
    /**
     * Quantity as text, e.g. "2"; a reader must parse it and handle text that is not a number.
     */
    private String count;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getSupportID() {
        return supportID;
    }

    public void setSupportID(String supportID) {
        this.supportID = supportID;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
