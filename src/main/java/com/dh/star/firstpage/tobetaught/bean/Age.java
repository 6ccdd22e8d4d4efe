package com.dh.star.firstpage.tobetaught.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 年龄段标签（cms/articles xnyx_base_tag_age 返回）：每个标签是一篇文章（id、title）。
 */
public class Age {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArticlesBean> articles;

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        /**
         * One tag; a chosen tag goes back to the caller in a Bundle, so it is Serializable.
         */
        public static class ArticlesBean implements Serializable {
            private static final long serialVersionUID = 1L;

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
