/*
 * Describes one promoted product with its id, name, icon, link, two price texts and a point count;
 * each field has a plain getter and setter and no checks.
 */
package com.dh.star.bean;

/**
 * 推广商品（特卖、礼品）。Prices are text with a decimal point, e.g. "128.00"; point is the
 * number of 星宁币 given with it.
 */
public class SimpleProduct {
    private int productid;
    /**
     * Whole number of points; 0 when the reply leaves it out.
     */
    private int point;
    private String name;
    /**
     * Kept as text so the two decimals display unchanged; parse it before doing any arithmetic.
     */
    private String priceS;
    /**
     * A second price text, read separately from priceS through getPriceO().
     */
    private String priceO;
    private String icon;
    private String url;

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
