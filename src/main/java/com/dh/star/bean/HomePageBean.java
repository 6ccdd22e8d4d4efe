package com.dh.star.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页改版数据的一个分类。The home page caches the list with ObjectOutputStream, so this class and
 * everything it holds are Serializable.
 */
public class HomePageBean implements Serializable {
    private static final long serialVersionUID = -6470935717984494225L;

    private List<SubCategory> subCategory;

    public List<SubCategory> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<SubCategory> subCategory) {
        this.subCategory = subCategory;
    }
}
