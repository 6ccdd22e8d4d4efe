/*
 * Holds a product's id, name, URL, int price and two int draw values, set and read through plain
 * accessors with no checks.
 */
package com.dh.star.bean;

public class ProductBean {

	private int draw;
	/**
	 * The price is an int here, unlike the String prices in Product, so any conversion between
	 * them happens outside this class.
	 */
	private int price;
	private String productName;
	private String productUrl;
	private int productid;
	private int smallDraw;
	public int getDraw() {
		return draw;
	}
	public void setDraw(int draw) {
		this.draw = draw;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getSmallDraw() {
		return smallDraw;
	}
	public void setSmallDraw(int smallDraw) {
		this.smallDraw = smallDraw;
	}
	public int getProductid() {
		return productid;
	}
	public void setProductid(int productid) {
		this.productid = productid;
	}
	public String getProductUrl() {
		return productUrl;
	}
	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	
	
}
