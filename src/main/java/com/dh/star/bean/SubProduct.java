/*
 * Holds one sub-product's id, name, tag and float price through plain accessors, and is
 * Serializable with a fixed version id.
 */
package com.dh.star.bean;

import java.io.Serializable;

public class SubProduct implements Serializable{
	private static final long serialVersionUID = 9106153428648429094L;
	private int subproductid;

	private String subproductname;

	private String subproducttag;

	/**
	 * A float keeps about seven significant digits, so a price such as 0.1 is stored only
	 * approximately.
	 */
	private float subprice;

	public int getSubproductid() {
		return subproductid;
	}

	public void setSubproductid(int subproductid) {
		this.subproductid = subproductid;
	}

	public String getSubproductname() {
		return subproductname;
	}

	public void setSubproductname(String subproductname) {
		this.subproductname = subproductname;
	}

	public String getSubproducttag() {
		return subproducttag;
	}

	public void setSubproducttag(String subproducttag) {
		this.subproducttag = subproducttag;
	}

	public float getSubprice() {
		return subprice;
	}

	public void setSubprice(float subprice) {
		this.subprice = subprice;
	}

	

}
