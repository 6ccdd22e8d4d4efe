/*
 * Builds a shipping-cost query from a session number, a support id, the chosen address id and one
 * ProductParams per product with its count.
 */
package com.dh.star.bean;

import java.util.List;

/**
 * 查询运费参数：收货地址（wuliuid）和每个商品的数量。
 */
public class WuliuCostParams {
    private int sessionid;
    /**
     * Named supported rather than supportid; with field-based JSON mapping, supported is the key
     * that is sent.
     */
    private String supported;
    /**
     * Int address id; it is 0 when unset.
     */
    private int wuliuid;
    private List<ProductParams> products;

    public int getSessionid() {
        return sessionid;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }

    public String getSupported() {
        return supported;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    public int getWuliuid() {
        return wuliuid;
    }

    public void setWuliuid(int wuliuid) {
        this.wuliuid = wuliuid;
    }

    public List<ProductParams> getProducts() {
        return products;
    }

    public void setProducts(List<ProductParams> products) {
        this.products = products;
    }
}
