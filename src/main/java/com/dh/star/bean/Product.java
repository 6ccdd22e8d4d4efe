/*
 * Carries one product's catalog data. This covers names, a description, price strings, several
 * image and draw strings, int flags such as isvip and state, a keyword, a type array and a list of
 * MultInfo entries. Setters store the given references and getters return them directly, with no
 * copying or validation. toString joins all nineteen fields into one line. The class is
 * Serializable with a fixed version id, so its fields define the serialized form.
 */
package com.dh.star.bean;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
    /**
     * Keeps serialized instances readable after compatible class edits; changing this number makes
     * earlier serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6317818702550723210L;

    private String bigimg;

    private String draw;

    private String hotimg;

    private String icon;

    /**
     * isvip, multtype, product_type and state are primitive ints, so each reads as 0 when never
     * set.
     */
    private int isvip;

    private String keyword;

    /**
     * Java serialization writes this list and every element in it, so writeObject throws
     * NotSerializableException if the list or any MultInfo in it is not serializable.
     */
    private List<MultInfo> multinfo;

    private int multtype;

    /**
     * price_o and price_s are Strings, so no numeric format or range is enforced here.
     */
    private String price_o;

    private String price_s;

    private String product_desc;

    private int product_id;

    private String product_name;

    private int product_type;

    private String producturl;

    private String small_draw;

    private String smallimg;

    private int state;

    /**
     * getType and setType hand out and keep this same array, so a caller that edits the returned
     * array changes the product's contents.
     */
    private String[] type;

    public String[] getType() {
        return type;
    }

    public void setType(String[] type) {
        this.type = type;
    }

    public String getBigimg() {
        return bigimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<MultInfo> getMultinfo() {
        return multinfo;
    }

    public void setMultinfo(List<MultInfo> multinfo) {
        this.multinfo = multinfo;
    }

    public int getMulttype() {
        return multtype;
    }

    public void setMulttype(int multtype) {
        this.multtype = multtype;
    }

    public String getPrice_o() {
        return price_o;
    }

    public void setPrice_o(String price_o) {
        this.price_o = price_o;
    }

    public String getPrice_s() {
        return price_s;
    }

    public void setPrice_s(String price_s) {
        this.price_s = price_s;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getProducturl() {
        return producturl;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }

    public String getSmall_draw() {
        return small_draw;
    }

    public void setSmall_draw(String small_draw) {
        this.small_draw = small_draw;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public String getHotimg() {
        return hotimg;
    }

    public void setHotimg(String hotimg) {
        this.hotimg = hotimg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Each String field is wrapped in single quotes, so a null one prints as 'null'. multinfo
     * prints through the list's own toString, while type, being an array, prints in the array's
     * default type@hash form rather than its elements.
     */
    @Override
    public String toString() {
        return "Product{" +
                "bigimg='" + bigimg + '\'' +
                ", hotimg='" + hotimg + '\'' +
                ", draw='" + draw + '\'' +
                ", icon='" + icon + '\'' +
                ", isvip=" + isvip +
                ", keyword='" + keyword + '\'' +
                ", multinfo=" + multinfo +
                ", multtype=" + multtype +
                ", price_o='" + price_o + '\'' +
                ", price_s='" + price_s + '\'' +
                ", product_desc='" + product_desc + '\'' +
                ", product_id=" + product_id +
                ", product_name='" + product_name + '\'' +
                ", product_type=" + product_type +
                ", producturl='" + producturl + '\'' +
                ", small_draw='" + small_draw + '\'' +
                ", smallimg='" + smallimg + '\'' +
                ", state=" + state +
                ", type=" + type +
                '}';
    }
}
