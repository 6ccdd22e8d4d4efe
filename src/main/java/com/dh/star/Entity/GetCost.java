/*
 * Holds a cost request: a session id, a supported value, a wuliuid and a list of ProductsEntity
 * pairs of product id and count. getProductsEntity and getList only hand out new empty objects;
 * the caller fills them and attaches the list with setProducts.
 */
package com.dh.star.Entity;

import java.util.ArrayList;
import java.util.List;

public class GetCost
{
    private int sessionid;

    private String supported;

    private List<ProductsEntity> products;

    public void setSessionid(int sessionid) {this.sessionid = sessionid;}

    public void setSupported(String supported) {this.supported = supported;}

    public void setProducts(List<ProductsEntity> products) {this.products = products;}

    public int getSessionid() {return sessionid;}

    public String getSupported() {return supported;}

    public List<ProductsEntity> getProducts() {return products;}

    /**
     * Returns a fresh empty ArrayList on each call, not the products field. Adding to it changes
     * nothing here until it is passed to setProducts.
     */
    public List<ProductsEntity> getList()
    {
        List<ProductsEntity> list = new ArrayList<>();
        return list;
    }

    public class ProductsEntity
    {
        private int productid;

        private int count;

        public void setProductid(int productid) {this.productid = productid;}

        public void setCount(int count) {this.count = count;}

        public int getProductid() {return productid;}

        public int getCount() {return count;}
    }

    /**
     * ProductsEntity is a non-static inner class, so this method supplies the enclosing instance
     * needed to create one.
     */
    public  ProductsEntity getProductsEntity()
    {
        ProductsEntity productsEntity=new ProductsEntity();
        return productsEntity;
    }

    private int wuliuid;

    public void setWuliuid(int wuliuid) {this.wuliuid = wuliuid;}

    public int getWuliuid() {return wuliuid;}
}
