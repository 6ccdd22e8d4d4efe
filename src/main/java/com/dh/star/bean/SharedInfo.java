/*
 * Describes one share material: its text, a head image, up to three pictures and a count, plus the
 * id, name, icon and price of the product it promotes. Every field has a plain getter and setter,
 * so deserialization or a caller fills it and screens read it back unchanged.
 */
package com.dh.star.bean;

/**
 * 分享素材：素材内容和三张图片，以及素材推荐的商品。
 */
public class SharedInfo {
    /**
     * The material's own id, separate from productid, which names the recommended product.
     */
    private int id;
    private String name;
    private String content;
    private String headImg;
    /**
     * The three image slots are separate fields, not a list; an image that is absent stays null.
     */
    private String img1;
    private String img2;
    private String img3;
    private int count;
    private String icon;
    private String proName;
    /**
     * Price text with a decimal point, e.g. "128.00".
     */
    private String priceS;
    /**
     * Int id of the promoted product; it is 0 when unset, because int fields default to 0.
     */
    private int productid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getPriceS() {
        return priceS;
    }

    public void setPriceS(String priceS) {
        this.priceS = priceS;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }
}
