/*
 * Holds one favourited product as flat fields: ids and names, image and link strings, three
 * prices, a description, a number and a favourite flag. Every field has a getter and a setter and
 * nothing is derived, so setter order does not matter. Prices are kept as text and must be parsed,
 * e.g. with new BigDecimal(price_s), before any arithmetic.
 */
package com.dh.star.Entity;

/***
 * 功能描述：获取我的收藏实体类
 */

public class FavoriteGoods {

    private String product_id;
    private String product_name;
    private String product_type;
    private String icon;
    private String bigimg;
    private String smallimg;
    private String hotimg;
    private String producturl;
    /**
     * isvip is a String, not a boolean, so code that tests it must compare text; it is null until
     * set.
     */
    private String isvip;
    /**
     * price_m, price_o and price_s are separate strings; nothing here orders them or checks that
     * they are numbers.
     */
    private String price_m;
    private String price_o;
    private String price_s;
    private String product_desc;
    /**
     * number starts at 0 and has no lower or upper bound, so negative counts are accepted.
     */
    private int number;
    /**
     * favorite starts false, so a new object reads as not favourited until setFavorite(true) is
     * called.
     */
    private boolean favorite;//是否收藏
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


    public String getSmallimg() {
        return smallimg;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getPrice_m() {
        return price_m;
    }

    public void setPrice_m(String price_m) {
        this.price_m = price_m;
    }


    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getBigimg() {
        return bigimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getHotimg() {
        return hotimg;
    }

    public void setHotimg(String hotimg) {
        this.hotimg = hotimg;
    }

    public String getProducturl() {
        return producturl;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
