/*
 * Parameters for adding a product to the cart: session, user, product and quantity. The quantity
 * is an int here, whereas Cart holds it as a string.
 */
package com.dh.star.bean;

/**
 * 加入购物车参数。
 */
public class CartParams {
    private int session;
    private int number;
    private String product_id;
    private String userid;

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
