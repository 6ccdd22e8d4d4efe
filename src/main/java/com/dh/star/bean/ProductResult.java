/*
 * Wraps the single product of a detail reply; it stays null until setProduct is called.
 */
package com.dh.star.bean;

/**
 * 商品详情返回数据。
 */
public class ProductResult {
    private Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
