/*
 * Holds the first-page response: an envelope of app type, client type, signature, int timestamp
 * and int version around a DataEntity. DataEntity carries a message, a success string and a list
 * of InfoEntity categories; each category has an alias, a name, a parent id, an id, an article
 * list of unspecified element type and a list of SubCategoryEntity. Each subcategory repeats the
 * category fields with a typed list of Article beans and an untyped subCategory list. None of
 * these classes implement Serializable, so they cannot be written with Java object serialization.
 */
package com.dh.star.bean;

import java.util.List;

/***
 * 首页轮播图
 */


public class FirstPageBean {  private String apptype;

    private String clienttype;

    /**
     * Null until setData is called, so a chain like getData().getInfo() throws
     * NullPointerException on an unset bean.
     */
    private DataEntity data;

    private String signature;

    /**
     * An int holds at most 2147483647; both timestamp and version read 0 when unset.
     */
    private int timestamp;

    private int version;

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getApptype() {
        return apptype;
    }

    public String getClienttype() {
        return clienttype;
    }

    /**
     * Returns the stored DataEntity itself, so changes made through it show in this bean.
     */
    public DataEntity getData() {
        return data;
    }

    public String getSignature() {
        return signature;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Static, so it can be built on its own without an enclosing FirstPageBean.
     */
    public static class DataEntity {
        private String msg;

        /**
         * Success is text, so a check against it must be a string comparison.
         */
        private String success;

        /**
         * Top-level categories in the order they were set; the list is neither copied nor checked
         * and is null until set.
         */
        private List<InfoEntity> info;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setInfo(List<InfoEntity> info) {
            this.info = info;
        }

        public String getMsg() {
            return msg;
        }

        public String getSuccess() {
            return success;
        }

        public List<InfoEntity> getInfo() {
            return info;
        }

        /**
         * One top-level category; static like its parent, so it needs no enclosing instance.
         */
        public static class InfoEntity {
            private String categoryAlias;

            private String categoryName;

            /**
             * An int that reads 0 when unset; nothing here links it to another category's id.
             */
            private int categoryParent;

            private int categoryid;

            /**
             * Typed List<?>, so callers can read its elements only as Object and can add nothing
             * but null; the typed article list is on SubCategoryEntity instead.
             */
            private List<?> article;

            /**
             * Holds the second level of the tree; those entries type their own subCategory as
             * List<?>, so typed access stops at this level.
             */
            private List<SubCategoryEntity> subCategory;

            public void setCategoryAlias(String categoryAlias) {
                this.categoryAlias = categoryAlias;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setCategoryParent(int categoryParent) {
                this.categoryParent = categoryParent;
            }

            public void setCategoryid(int categoryid) {
                this.categoryid = categoryid;
            }

            public void setArticle(List<?> article) {
                this.article = article;
            }

            public void setSubCategory(List<SubCategoryEntity> subCategory) {
                this.subCategory = subCategory;
            }

            public String getCategoryAlias() {
                return categoryAlias;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getCategoryParent() {
                return categoryParent;
            }

            public int getCategoryid() {
                return categoryid;
            }

            /**
             * Returns the wildcard list as stored; reading an element as a concrete type needs a
             * cast that may fail at runtime.
             */
            public List<?> getArticle() {
                return article;
            }

            /**
             * Returns the stored list itself, or null if never set.
             */
            public List<SubCategoryEntity> getSubCategory() {
                return subCategory;
            }

            /**
             * A second-level category with the same alias, name, parent and id fields as its
             * parent class plus a typed article list.
             */
            public static class SubCategoryEntity {
                private String categoryAlias;

                private String categoryName;

                private int categoryParent;

                private int categoryid;

                /**
                 * Holds the top-level Article bean rather than the ArticleEntity declared below,
                 * so its items also expose getProduct, which may return null.
                 */
                private List<Article> article;

                /**
                 * Deeper levels are untyped, so any nested entries come back only as Object.
                 */
                private List<?> subCategory;

                public void setCategoryAlias(String categoryAlias) {
                    this.categoryAlias = categoryAlias;
                }

                public void setCategoryName(String categoryName) {
                    this.categoryName = categoryName;
                }

                public void setCategoryParent(int categoryParent) {
                    this.categoryParent = categoryParent;
                }

                public void setCategoryid(int categoryid) {
                    this.categoryid = categoryid;
                }

                public void setArticle(List<Article> article) {
                    this.article = article;
                }

                public void setSubCategory(List<?> subCategory) {
                    this.subCategory = subCategory;
                }

                public String getCategoryAlias() {
                    return categoryAlias;
                }

                public String getCategoryName() {
                    return categoryName;
                }

                public int getCategoryParent() {
                    return categoryParent;
                }

                public int getCategoryid() {
                    return categoryid;
                }

                /**
                 * Returns the stored list unchanged, null until setArticle is called.
                 */
                public List<Article> getArticle() {
                    return article;
                }

                public List<?> getSubCategory() {
                    return subCategory;
                }

                /**
                 * Repeats the thirteen article fields of Article with plain accessors, but has no
                 * linked product and does not implement Serializable.
                 */
                public static class ArticleEntity {
                    private int articleid;

                    private String articleTitle;

                    private String articleText;

                    private String categoryAlias;

                    /**
                     * Ints such as placeTop and articleStatus read 0 when never set.
                     */
                    private int placeTop;

                    /**
                     * Both times are kept as raw strings; no date parsing or format check happens
                     * here.
                     */
                    private String releaseTime;

                    private String displayTime;

                    private String others;

                    private int articleStatus;

                    private String articleIcon;

                    private String articleBanner;

                    private String articleDescribe;

                    private String articleAuthor;

                    /**
                     * Each setter stores its argument unchanged, accepting null for strings and
                     * any int value.
                     */
                    public void setArticleid(int articleid) {
                        this.articleid = articleid;
                    }

                    public void setArticleTitle(String articleTitle) {
                        this.articleTitle = articleTitle;
                    }

                    public void setArticleText(String articleText) {
                        this.articleText = articleText;
                    }

                    public void setCategoryAlias(String categoryAlias) {
                        this.categoryAlias = categoryAlias;
                    }

                    public void setPlaceTop(int placeTop) {
                        this.placeTop = placeTop;
                    }

                    public void setReleaseTime(String releaseTime) {
                        this.releaseTime = releaseTime;
                    }

                    public void setDisplayTime(String displayTime) {
                        this.displayTime = displayTime;
                    }

                    public void setOthers(String others) {
                        this.others = others;
                    }

                    public void setArticleStatus(int articleStatus) {
                        this.articleStatus = articleStatus;
                    }

                    public void setArticleIcon(String articleIcon) {
                        this.articleIcon = articleIcon;
                    }

                    public void setArticleBanner(String articleBanner) {
                        this.articleBanner = articleBanner;
                    }

                    public void setArticleDescribe(String articleDescribe) {
                        this.articleDescribe = articleDescribe;
                    }

                    public void setArticleAuthor(String articleAuthor) {
                        this.articleAuthor = articleAuthor;
                    }

                    public int getArticleid() {
                        return articleid;
                    }

                    public String getArticleTitle() {
                        return articleTitle;
                    }

                    public String getArticleText() {
                        return articleText;
                    }

                    public String getCategoryAlias() {
                        return categoryAlias;
                    }

                    public int getPlaceTop() {
                        return placeTop;
                    }

                    public String getReleaseTime() {
                        return releaseTime;
                    }

                    public String getDisplayTime() {
                        return displayTime;
                    }

                    public String getOthers() {
                        return others;
                    }

                    public int getArticleStatus() {
                        return articleStatus;
                    }

                    public String getArticleIcon() {
                        return articleIcon;
                    }

                    public String getArticleBanner() {
                        return articleBanner;
                    }

                    public String getArticleDescribe() {
                        return articleDescribe;
                    }

                    public String getArticleAuthor() {
                        return articleAuthor;
                    }
                }
            }
        }
    }
}
