/*
 * Groups the articles of one home-page sub-category under its alias; it is Serializable so the
 * cached home page can be written together with its sub-categories.
 */
package com.dh.star.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的子分类：别名（SYLB、SYDH、XYHD、SYYP、SYTH）和它的文章。
 */
public class SubCategory implements Serializable {
    private static final long serialVersionUID = 884157076806466969L;

    private String categoryAlias;
    /**
     * Each Article in this list must also be Serializable, or writing this object throws
     * NotSerializableException.
     */
    private List<Article> article;

    public String getCategoryAlias() {
        return categoryAlias;
    }

    public void setCategoryAlias(String categoryAlias) {
        this.categoryAlias = categoryAlias;
    }

    public List<Article> getArticle() {
        return article;
    }

    public void setArticle(List<Article> article) {
        this.article = article;
    }
}
