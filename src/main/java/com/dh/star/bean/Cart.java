/*
 * One shopping cart line, shown in the cart and Serializable so that lists of carts can be passed
 * between screens as an extra. Prices and the quantity are held as strings, so any arithmetic on
 * them must parse them first. selected is the only field that is not a string, and it is false for
 * a new Cart.
 */
package com.dh.star.bean;

import java.io.Serializable;

/**
 * 购物车中的一行商品。Lists of carts travel as the "carts" extra, so it is Serializable.
 */
public class Cart implements Serializable {
    /**
     * A fixed UID keeps serialized carts readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 3331861478272077739L;

    private String product_id;
    private String product_name;
    private String desc;
    private String iconurl;
    /**
     * Prices are strings with two decimals, e.g. "128.00".
     */
    private String price_s;
    private String price_o;
    /**
     * Quantity as a string of digits, e.g. "2".
     */
    private String number;
    private String product_type;
    private boolean selected;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getPrice_s() {
        return price_s;
    }

    public void setPrice_s(String price_s) {
        this.price_s = price_s;
    }

    public String getPrice_o() {
        return price_o;
    }

    public void setPrice_o(String price_o) {
        this.price_o = price_o;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
