/*
 * Plain holder for one cart row, filled through setters and read back through getters.
 */
package com.dh.star.Entity;

/**
 * 本地购物车的一行(dbUtil 表): 商品 id(cardId), 名称, 单价, 图片, 详情页, 数量(year).
 */
public class GetCart {
    private String cardId;
    private String name;
    private double price;
    private String img;
    private String html;
    private int year;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * img and html are write-only here: this class has no getter that returns them.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
