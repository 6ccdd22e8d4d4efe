/*
 * Request parameters for checking activity purchase status: a user ID and the product IDs to
 * check. The getter returns the array itself, not a copy.
 */
package com.dh.star.bean;

/**
 * 活动购买状态查询参数：用户ID和要查询的商品ID。
 */
public class ActivityBean {
    private String userID;
    private String[] productid;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String[] getProductid() {
        return productid;
    }

    public void setProductid(String[] productid) {
        this.productid = productid;
    }
}
