package com.dh.star.healthhall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 健康馆可选头像（cms/articles 返回）。
 */
public class Avatar {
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
         * One avatar. The chosen one goes back to the editor in a Bundle, so it is Serializable.
         */
        public static class ArticlesBean implements Serializable {
            private static final long serialVersionUID = 3517071143420903817L;

            private String id;
            private String imageUrl;

            public String getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
