/*
 * Shares session and userid with CartParams, but carries a list of Cart rows instead of a single
 * product and quantity.
 */
package com.dh.star.bean;

import java.util.List;

/**
 * 从购物车移除商品参数：要减去的商品行（product_id、number）。
 */
public class CartsParams {
    private int session;
    private String userid;
    private List<Cart> carts;

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public List<Cart> getCarts() {
        return carts;
    }

    public void setCarts(List<Cart> carts) {
        this.carts = carts;
    }
}
