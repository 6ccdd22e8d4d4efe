/*
 * Mirrors the hot products reply in four nested levels. The envelope holds client type, signature,
 * app type, version and an int timestamp; DataEntity holds success, session, msg and userdata;
 * UserdataEntity holds count, supportid, userid and a list of ProductsEntity. Each ProductsEntity
 * carries product_id, product_name, product_type, product_desc, isvip, three price strings and
 * string fields such as icon, smallimg, hotimg, bigimg and producturl. Every level is plain
 * getters and setters, and nested objects arrive only through setData, setUserdata and
 * setProducts.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

public class GetHotProductsResult
{
	private String clienttype;
	private DataEntity data;
	private String signature;
	private String apptype;
	private int version;
	private int timestamp;

	public void setClienttype(String clienttype) {
		this.clienttype = clienttype;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setApptype(String apptype) {
		this.apptype = apptype;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public String getClienttype() {
		return clienttype;
	}

	public DataEntity getData() {
		return data;
	}

	public String getSignature() {
		return signature;
	}

	public String getApptype() {
		return apptype;
	}

	public int getVersion() {
		return version;
	}

	public int getTimestamp() {
		return timestamp;
	}

	/**
	 * DataEntity is a non-static inner class, so it is created through an enclosing instance, for
	 * example result.new DataEntity().
	 */
	public class DataEntity
	{
		private UserdataEntity userdata;
		/**
		 * success is an int and reads 0 when unset, while session at this level is a String.
		 */
		private int success;
		private String session;
		private String msg;

		public void setUserdata(UserdataEntity userdata) {
			this.userdata = userdata;
		}

		public void setSuccess(int success) {
			this.success = success;
		}

		public void setSession(String session) {
			this.session = session;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public UserdataEntity getUserdata() {
			return userdata;
		}

		public int getSuccess() {
			return success;
		}

		public String getSession() {
			return session;
		}

		public String getMsg() {
			return msg;
		}

		/**
		 * UserdataEntity is non-static and nested in DataEntity, so creating one needs a
		 * DataEntity instance. A ProductsEntity in turn needs a UserdataEntity.
		 */
		public class UserdataEntity
		{
			/**
			 * count is stored on its own; nothing here derives it from, or checks it against, the
			 * size of products.
			 */
			private int count;
			private String supportid;
			private String userid;
			/**
			 * The setter keeps the list reference as given and the getter returns it, so the
			 * caller and this object share the same list.
			 */
			private List<ProductsEntity> products;

			public void setCount(int count) {
				this.count = count;
			}

			public void setSupportid(String supportid) {
				this.supportid = supportid;
			}

			public void setUserid(String userid) {
				this.userid = userid;
			}

			public void setProducts(List<ProductsEntity> products) {
				this.products = products;
			}

			public int getCount() {
				return count;
			}

			public String getSupportid() {
				return supportid;
			}

			public String getUserid() {
				return userid;
			}

			public List<ProductsEntity> getProducts() {
				return products;
			}

			/**
			 * Prices are held as the strings price_s, price_o and price_m, so any arithmetic needs
			 * the caller to parse them. isvip is the only int field and reads 0 when unset.
			 */
			public class ProductsEntity implements Serializable
			{
				/**
				 * icon, smallimg, hotimg, bigimg and producturl are strings stored exactly as
				 * given, with no format check.
				 */
				private String icon;
				private String producturl;
				private String smallimg;
				private String product_type;
				private int isvip;
				private String price_m;
				private String product_id;
				private String price_s;
				private String product_name;
				private String product_desc;
				private String hotimg;
				private String bigimg;
				private String price_o;

				public void setPrice_o(String price_o) {
					this.price_o = price_o;
				}

				public void setPrice_s(String price_s) {
					this.price_s = price_s;
				}

				public void setSmallimg(String smallimg) {
					this.smallimg = smallimg;
				}

				public void setIcon(String icon) {
					this.icon = icon;
				}

				public void setProduct_name(String product_name) {
					this.product_name = product_name;
				}

				public void setIsvip(int isvip) {
					this.isvip = isvip;
				}

				public void setPrice_m(String price_m) {
					this.price_m = price_m;
				}

				public void setProduct_desc(String product_desc) {
					this.product_desc = product_desc;
				}

				public void setBigimg(String bigimg) {
					this.bigimg = bigimg;
				}

				public void setProduct_type(String product_type) {
					this.product_type = product_type;
				}

				public void setProduct_id(String product_id) {
					this.product_id = product_id;
				}

				public void setHotimg(String hotimg) {
					this.hotimg = hotimg;
				}

				public void setProducturl(String producturl) {
					this.producturl = producturl;
				}

				public String getPrice_o() {
					return price_o;
				}

				public String getPrice_s() {
					return price_s;
				}

				public String getSmallimg() {
					return smallimg;
				}

				public String getIcon() {
					return icon;
				}

				public String getProduct_name() {
					return product_name;
				}

				public int getIsvip() {
					return isvip;
				}

				public String getPrice_m() {
					return price_m;
				}

				public String getProduct_desc() {
					return product_desc;
				}

				public String getBigimg() {
					return bigimg;
				}

				public String getProduct_type() {
					return product_type;
				}

				public String getProduct_id() {
					return product_id;
				}

				public String getHotimg() {
					return hotimg;
				}

				public String getProducturl() {
					return producturl;
				}
			}
		}
	}
}
