package com.dh.star.bean;

/**
 * 广告：轮播图片和点击去向。An ad with a product opens that product, one without opens its url.
 */
public class AD {
    private String img;
    private String url;
    private Product product;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
