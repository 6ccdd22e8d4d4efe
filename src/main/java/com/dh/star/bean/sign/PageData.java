/*
 * One page of the daily sign list as decoded from the reply. Its data holds two parallel lists,
 * the articles and their share counts, which readers pair up by index. Every class here has
 * getters only.
 */
package com.dh.star.bean.sign;

import java.util.List;

/**
 * 日签列表的一页（cms/articles 返回）：日签文章和每篇的分享次数。
 */
public class PageData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArticlesBean> articles;
        /**
         * Matched to articles by position, so count.get(i) belongs to articles.get(i); the two
         * lists are expected to be the same length.
         */
        private List<CountBean> count;

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public List<CountBean> getCount() {
            return count;
        }

        public static class ArticlesBean {
            private int id;
            private String imageUrl;
            /**
             * Milliseconds.
             */
            private long publishTime;

            public int getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public long getPublishTime() {
                return publishTime;
            }
        }

        /**
         * Share count of the article at the same position.
         */
        public static class CountBean {
            private int count;

            public int getCount() {
                return count;
            }
        }
    }
}
