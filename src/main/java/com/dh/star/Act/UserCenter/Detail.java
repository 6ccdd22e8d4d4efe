/*
 * Holds a session id, a supported value and a list of product entries, each pairing a product id
 * with a count, through plain getters and setters.
 */
package com.dh.star.Act.UserCenter;

import java.util.List;

public class Detail {
	private int sessionid;
	private int supported;
	private List<ProductsEntity> products;
	public void setSessionid(int sessionid){
		this.sessionid=sessionid;
	}
	public void setSupported(int supported) {
		this.supported = supported;
	}
	public void setProducts(List<ProductsEntity> products) {
		this.products = products;
	}
	public int getSessionid(){
		return sessionid;
	}
	public int getSupported() {
		return supported;
	}
	public List<ProductsEntity> getProducts() {
		return products;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing Detail.
	 */
	public class ProductsEntity {
		private int productid;
		private int count;
		public void setProductid(int productid) {
			this.productid = productid;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public int getProductid() {
			return productid;
		}
		public int getCount() {
			return count;
		}
	}
}
