/*
 * Plain data holder for a session id, a supported flag and a list of products, each of which has a
 * product id and a count.
 */
package com.dh.star.Act.UserCenter;

import java.util.List;

public class Wuliufei {
	private int supported;
	 public void setSessionid(int sessionid) {
			this.sessionid = sessionid;
		}
		public void setSupported(int supported) {
			this.supported = supported;
		}
		public void setProducts(List<ProductsEntity> products) {
			this.products = products;
		}
		public int getSessionid() {
			return sessionid;
		}
		public int getSupported() {
			return supported;
		}
		public List<ProductsEntity> getProducts() {
			return products;
		}
		/**
		 * ProductsEntity is a non-static inner class, so creating one needs an enclosing Wuliufei.
		 * This returns a new, empty one tied to this object.
		 */
		public ProductsEntity getProductsEntity() {
			ProductsEntity p=new ProductsEntity();
			return p;
		}
		public class ProductsEntity {
			public int productid;
			public int count;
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
		  private int sessionid;
		public List<ProductsEntity> products;
}
