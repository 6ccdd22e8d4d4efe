/*
 * Holds two lists of GetMallListOnline, products and specialproducts, with getters, setters and a
 * toString that prints both lists.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing works only when the list objects assigned, and their elements, are serializable too;
 * GetMallListOnline is.
 */
public class GetMall implements Serializable{
    private List<GetMallListOnline> products;

    private List<GetMallListOnline> specialproducts;

	@Override
	public String toString() {
		return "GetMall{" +
				"products=" + products +
				", specialproducts=" + specialproducts +
				'}';
	}

	public List<GetMallListOnline> getSpecialproducts() {
		return specialproducts;
	}

	public void setSpecialproducts(List<GetMallListOnline> specialproducts) {
		this.specialproducts = specialproducts;
	}

	public List<GetMallListOnline> getProducts() {
		return products;
	}

	public void setProducts(List<GetMallListOnline> products) {
		this.products = products;
	}
}
