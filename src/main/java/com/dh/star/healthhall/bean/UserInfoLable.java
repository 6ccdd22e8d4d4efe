/*
 * Holds the selectable tags, each an article whose int id and title are read through getters.
 */
package com.dh.star.healthhall.bean;

import java.util.List;

/**
 * 可选标签（cms/articles 返回）：每个标签是一篇文章（id、title）。
 */
public class UserInfoLable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArticlesBean> articles;

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public static class ArticlesBean {
            /**
             * An int here but a String in InfoLable.TagsBean, so matching chosen tags against
             * these needs a conversion.
             */
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
