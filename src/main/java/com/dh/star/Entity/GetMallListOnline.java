/*
 * Describes one mall product: id, product_id, product_name, product_type, iconurl, two price
 * strings and producturl. It can be built empty and filled by setters, or built from the seven
 * string values at once. toString prints every field.
 */
package com.dh.star.Entity;

import java.io.Serializable;

public class GetMallListOnline implements Serializable {

    private String product_id;

    private String product_name;

    private String product_type;
    
    /**
     * id is an int and is the only field the seven-argument constructor leaves out, so it stays 0
     * until setId is called.
     */
    private int id;

    private String iconurl;

    private String price_s;

    private String price_o;

    private String producturl;

	/**
	 * id is printed first and unquoted, while the strings are quoted. An object made by the full
	 * constructor therefore shows id=0 before product_id.
	 */
	@Override
	public String toString() {
		return "GetMallListOnline{" +
				"id=" + id +
				", product_id='" + product_id + '\'' +
				", product_name='" + product_name + '\'' +
				", product_type='" + product_type + '\'' +
				", iconurl='" + iconurl + '\'' +
				", price_s='" + price_s + '\'' +
				", price_o='" + price_o + '\'' +
				", producturl='" + producturl + '\'' +
				'}';
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Leaves all strings null and id at 0, to be filled by the setters.
	 */
	public GetMallListOnline(){

    }
    /**
     * Arguments are assigned in the order given, product_id through producturl. All seven are
     * Strings, so swapping two arguments still compiles but stores them in the wrong fields.
     */
    public GetMallListOnline(String product_id, String product_name,
                             String product_type, String iconurl, String price_s,
                             String price_o, String producturl) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_type = product_type;
        this.iconurl = iconurl;
        this.price_s = price_s;
        this.price_o = price_o;
        this.producturl = producturl;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getPrice_s() {
        return price_s;
    }

    public void setPrice_s(String price_s) {
        this.price_s = price_s;
    }

    public String getPrice_o() {
        return price_o;
    }

    public void setPrice_o(String price_o) {
        this.price_o = price_o;
    }

    public String getProducturl() {
        return producturl;
    }

    public void setProducturl(String producturl) {
        this.producturl = producturl;
    }
}
