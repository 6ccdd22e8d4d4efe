package com.dh.star.bean.assistant;

import java.io.Serializable;
import java.util.List;

/**
 * 知识卡片文章列表（cms/articles 返回）。Each article's attrJson is a JSON text that the list decodes
 * into a Moudle and stores back on the article.
 */
public class KnowledgeCard {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArticlesBean> articles;
        private List<CountBean> count;

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public List<CountBean> getCount() {
            return count;
        }

        /**
         * An article is passed to the card screen in a Bundle, so it and its Moudle are
         * Serializable.
         */
        public static class ArticlesBean implements Serializable {
            private static final long serialVersionUID = 2527431322442620050L;

            private int id;
            private String title;
            private String titleDescribe;
            private String imageUrl;
            /**
             * Milliseconds.
             */
            private long publishTime;
            private String attrJson;
            private Moudle moudle;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTitleDescribe() {
                return titleDescribe;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public String getAttrJson() {
                return attrJson;
            }

            public Moudle getMoudle() {
                return moudle;
            }

            public void setMoudle(Moudle moudle) {
                this.moudle = moudle;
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

    /**
     * The decoded attrJson of a card: the page it links to and its author's avatar and nickname.
     */
    public static class Moudle implements Serializable {
        private static final long serialVersionUID = -5072639728025951207L;

        private String jumpUrl;
        private String avatarUrl;
        private String nickeName;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickeName() {
            return nickeName;
        }
    }
}
