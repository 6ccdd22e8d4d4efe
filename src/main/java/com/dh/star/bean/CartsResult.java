/*
 * Holds the cart response; procount is a separate value, not derived here from the size of carts.
 */
package com.dh.star.bean;

import java.util.List;

/**
 * 购物车返回数据：购物车中的商品行和商品总件数。
 */
public class CartsResult {
    private List<Cart> carts;
    private int procount;

    public List<Cart> getCarts() {
        return carts;
    }

    public void setCarts(List<Cart> carts) {
        this.carts = carts;
    }

    public int getProcount() {
        return procount;
    }

    public void setProcount(int procount) {
        this.procount = procount;
    }
}
