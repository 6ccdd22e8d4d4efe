/*
 * Holds one entry of the list named in the class comment as seven String fields, each null until
 * its setter runs. Each field has a getter and a setter, and toString prints all of them. Nothing
 * here converts or checks the values, so price_s and getPrice_o stay text and must be parsed
 * before any arithmetic.
 */
package com.dh.star.Entity;

/***
 * 功能描述：搭赠列表的Enity类
 */

public class DZobj {

    private String product_id;
    private String product_name;
    private String product_type;
    private String price_s;
    /**
     * The field name itself begins with get, so its accessors are getGetPrice_o and setGetPrice_o;
     * renaming the field means renaming that pair too.
     */
    private String getPrice_o;
    private String iconurl;
    private String producturl;

    @Override
    public String toString() {
        // Prints every field in declaration order, and an unset field shows as null, e.g.
        // product_id='null'.
        return "DZobj{" +
                "product_id='" + product_id + '\'' +
                ", product_name='" + product_name + '\'' +
                ", product_type='" + product_type + '\'' +
                ", price_s='" + price_s + '\'' +
                ", getPrice_o='" + getPrice_o + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", producturl='" + producturl + '\'' +
                '}';
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }



    public String getPrice_s() {
        return price_s;
    }

    public void setPrice_s(String price_s) {
        this.price_s = price_s;
    }

    public String getGetPrice_o() {
        return getPrice_o;
    }

    public void setGetPrice_o(String getPrice_o) {
        this.getPrice_o = getPrice_o;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getProducturl() {
        return producturl;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }
}
