/*
 * Holds a serializable record: top-level total and bonus as doubles, a count, a serial, timestamp
 * text and a user name. It also holds a list of product lines, each with a price, a bonus, an
 * icon, a count and a product name.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is needed on both levels, because the inner ProductsEntity is non-static and
 * serializing one also writes its enclosing Bonus.
 */
public class Bonus implements Serializable {

	private double total;
	private String serial;
	private double bonus;
	private int count;
	private String timestamp;
	private String username;
	private List<ProductsEntity> products;

	public void setTotal(double total) {
		this.total = total;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setBonus(double bonus) {
		this.bonus = bonus;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setProducts(List<ProductsEntity> products) {
		this.products = products;
	}

	public double getTotal() {
		return total;
	}

	public String getSerial() {
		return serial;
	}

	public double getBonus() {
		return bonus;
	}

	public int getCount() {
		return count;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getUsername() {
		return username;
	}

	public List<ProductsEntity> getProducts() {
		return products;
	}

	/**
	 * Creates a product line tied to this Bonus without adding it to products. The caller adds it
	 * to a list and passes that list to setProducts.
	 */
	public ProductsEntity getProductsEntity(){
		ProductsEntity productsEntity = new ProductsEntity();
		return productsEntity;
	}


	public class ProductsEntity implements Serializable{

		/**
		 * Here price and bonus are strings, unlike the outer doubles, so a value such as "12.50"
		 * must be parsed before it can be added to total.
		 */
		private String price;
		private String bonus;
		private String icon;
		private int count;
		private String productname;

		public void setPrice(String price) {
			this.price = price;
		}

		public void setBonus(String bonus) {
			this.bonus = bonus;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public void setProductname(String productname) {
			this.productname = productname;
		}

		public String getPrice() {
			return price;
		}

		public String getBonus() {
			return bonus;
		}

		public String getIcon() {
			return icon;
		}

		public int getCount() {
			return count;
		}

		public String getProductname() {
			return productname;
		}
	}
}
