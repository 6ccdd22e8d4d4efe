package com.dh.star.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 多规格商品的一组子商品。Held by Product, which is Serializable, so this class is too.
 */
public class MultInfo implements Serializable {
    private static final long serialVersionUID = 103987052303704579L;

    private List<SubProduct> subproducts;

    public List<SubProduct> getSubproducts() {
        return subproducts;
    }

    public void setSubproducts(List<SubProduct> subproducts) {
        this.subproducts = subproducts;
    }
}
