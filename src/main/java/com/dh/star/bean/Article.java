/*
 * Holds one article: id, title, body, category alias, pin value, release and display times,
 * publish status, icon, banner, description, author and an optional linked Product. The nested
 * Product carries an id, name, points, page url, two image strings and a price string. Both are
 * Serializable holders whose setters store values unchanged.
 */
package com.dh.star.bean;

import java.io.Serializable;

/**
 * 文章
 */
public class Article implements Serializable {
	/**
	 * Int fields such as this id read 0 until a setter is called.
	 */
	private int articleid;
	private String articleTitle;
	private String articleText;
	private String categoryAlias;
	/**
	 * Any int is accepted here; nothing in this class restricts the value.
	 */
	private int placeTop;
	/**
	 * 后台发布时间
	 */
	private String releaseTime;
	/**
	 * 页面展示时间 非后台修改，前台恒定值
	 */
	private String displayTime;
	private String others;
	/**
	 * 1 已发布，0未发布
	 */
	private int articleStatus;
	private String articleIcon;
	private String articleBanner;
	private String articleDescribe;
	private String articleAuthor;
	
	/**
	 * Null until setProduct is called, so getProduct can return null and callers must check it.
	 */
	private Product product;
	public String getArticleAuthor() {
		return articleAuthor;
	}

	public void setArticleAuthor(String articleAuthor) {
		this.articleAuthor = articleAuthor;
	}

	public String getArticleBanner() {
		return articleBanner;
	}

	public void setArticleBanner(String articleBanner) {
		this.articleBanner = articleBanner;
	}

	public String getArticleDescribe() {
		return articleDescribe;
	}

	public void setArticleDescribe(String articleDescribe) {
		this.articleDescribe = articleDescribe;
	}

	public String getArticleIcon() {
		return articleIcon;
	}

	public void setArticleIcon(String articleIcon) {
		this.articleIcon = articleIcon;
	}

	public int getArticleStatus() {
		return articleStatus;
	}

	public void setArticleStatus(int articleStatus) {
		this.articleStatus = articleStatus;
	}

	public String getArticleText() {
		return articleText;
	}

	public void setArticleText(String articleText) {
		this.articleText = articleText;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public int getArticleid() {
		return articleid;
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public String getCategoryAlias() {
		return categoryAlias;
	}

	public void setCategoryAlias(String categoryAlias) {
		this.categoryAlias = categoryAlias;
	}

	public String getDisplayTime() {
		return displayTime;
	}

	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public int getPlaceTop() {
		return placeTop;
	}

	public void setPlaceTop(int placeTop) {
		this.placeTop = placeTop;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}
	/**
	 * Product is an inner, non-static class, so every instance is tied to an enclosing Article and
	 * is created as article.new Product(); serializing a Product also writes that enclosing
	 * Article.
	 */
	public class Product implements Serializable{
		private int product_id;
		private String product_name;
		/**
		 * Point is an int and reads 0 when unset.
		 */
		private int point;
		public int getPoint() {
			return point;
		}
		public void setPoint(int point) {
			this.point = point;
		}
		public String getSmall_draw() {
			return small_draw;
		}
		public void setSmall_draw(String small_draw) {
			this.small_draw = small_draw;
		}
		/**
		 * These fields sit between the accessors; declaration order has no effect on the class.
		 */
		private String producturl;
		private String small_draw;
		public String getDraw() {
			return draw;
		}
		public void setDraw(String draw) {
			this.draw = draw;
		}
		public String getPrice_m() {
			return price_m;
		}
		public void setPrice_m(String price_m) {
			this.price_m = price_m;
		}
		private String draw;
		/**
		 * Price is a String, so any arithmetic on it needs parsing by the caller, which fails on
		 * non-numeric text.
		 */
		private String price_m;
		public int getProduct_id() {
			return product_id;
		}
		public void setProduct_id(int product_id) {
			this.product_id = product_id;
		}
		public String getProduct_name() {
			return product_name;
		}
		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}
		public String getProducturl() {
			return producturl;
		}
		public void setProducturl(String producturl) {
			this.producturl = producturl;
		}
		
	}
}
