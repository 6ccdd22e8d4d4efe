/*
 * Holds a serializable list of product lines. Each line has names, a description, image and URL
 * strings, three price strings, kind, type, a vip flag, an int number and two int flags. getlist
 * and getProductsEntity only hand back new empty objects: a fresh ArrayList and a product line
 * bound to this CartShow. Neither touches the stored products field, which stays null until
 * setProducts.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartShow implements Serializable {

	private List<ProductsEntity> products;

	/**
	 * Each call returns a new empty ArrayList, not the stored products. The list fills through
	 * getlist(), adding entries from getProductsEntity(), then setProducts(list).
	 */
	public List<ProductsEntity> getlist(){
		List<ProductsEntity> list = new ArrayList<>();
		return  list;
	}
	public void setProducts(List<ProductsEntity> products) {
		this.products = products;
	}

	public List<ProductsEntity> getProducts() {
		return products;
	}

	public ProductsEntity getProductsEntity(){
		ProductsEntity productsEntity = new ProductsEntity();
		return productsEntity;
	}

	/**
	 * The product line is non-static and Serializable, so serializing a single line also writes
	 * its enclosing CartShow and, through it, the whole products list.
	 */
	public class ProductsEntity implements Serializable{
		private String product_name;
		/**
		 * The three price fields price_m, price_s and price_o are all strings. Nothing here picks
		 * one over the others, and each must be parsed before any arithmetic.
		 */
		private String price_m;
		private String product_desc;
		private String smallimg;
		private String price_s;
		/**
		 * number is an int and reads 0 on a fresh entry from getProductsEntity until setNumber
		 * runs.
		 */
		private int number;
		private String bigimg;
		private String kind;
		private String product_id;
		private String product_type;
		private String icon;
		private String price_o;
		/**
		 * isvip is a string, not a boolean, so checks on it must compare text.
		 */
		private String isvip;
		private int needwuliu;
		private String hotimg;
		private String producturl;
		private int needid;

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public void setPrice_m(String price_m) {
			this.price_m = price_m;
		}

		public void setProduct_desc(String product_desc) {
			this.product_desc = product_desc;
		}

		public void setSmallimg(String smallimg) {
			this.smallimg = smallimg;
		}

		public void setPrice_s(String price_s) {
			this.price_s = price_s;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setBigimg(String bigimg) {
			this.bigimg = bigimg;
		}

		public void setKind(String kind) {
			this.kind = kind;
		}

		public void setProduct_id(String product_id) {
			this.product_id = product_id;
		}

		public void setProduct_type(String product_type) {
			this.product_type = product_type;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setPrice_o(String price_o) {
			this.price_o = price_o;
		}

		public void setIsvip(String isvip) {
			this.isvip = isvip;
		}

		public void setNeedwuliu(int needwuliu) {
			this.needwuliu = needwuliu;
		}

		public void setHotimg(String hotimg) {
			this.hotimg = hotimg;
		}

		public void setProducturl(String producturl) {
			this.producturl = producturl;
		}

		public void setNeedid(int needid) {
			this.needid = needid;
		}

		public String getProduct_name() {
			return product_name;
		}

		public String getPrice_m() {
			return price_m;
		}

		public String getProduct_desc() {
			return product_desc;
		}

		public String getSmallimg() {
			return smallimg;
		}

		public String getPrice_s() {
			return price_s;
		}

		public int getNumber() {
			return number;
		}

		public String getBigimg() {
			return bigimg;
		}

		public String getKind() {
			return kind;
		}

		public String getProduct_id() {
			return product_id;
		}

		public String getProduct_type() {
			return product_type;
		}

		public String getIcon() {
			return icon;
		}

		public String getPrice_o() {
			return price_o;
		}

		public String getIsvip() {
			return isvip;
		}

		public int getNeedwuliu() {
			return needwuliu;
		}

		public String getHotimg() {
			return hotimg;
		}

		public String getProducturl() {
			return producturl;
		}

		public int getNeedid() {
			return needid;
		}
	}
}
