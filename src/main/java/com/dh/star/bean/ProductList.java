/*
 * Wraps the products found for one type; the list stays null until setProduct is called.
 */
package com.dh.star.bean;

import java.util.List;

/**
 * 商品列表：按类型查询到的商品。
 */
public class ProductList {
    private List<Product> product;

    public List<Product> getProduct() {
        return product;
    }

    public void setProduct(List<Product> product) {
        this.product = product;
    }
}
