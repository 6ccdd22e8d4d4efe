package com.dh.star.firstpage.tobetaught.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待教导文章列表（listArticlesByTags 返回）: the articles and, at the same positions, their share
 * and customer counts. Each article's attrJson is a JSON text that the list decodes into a
 * PouductArrt and stores back on the article.
 */
public class ToBo {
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
         * How often the article at the same position was shared, and how many customers it won.
         */
        public static class CountBean {
            private int count;
            private int guestCount;

            public int getCount() {
                return count;
            }

            public int getGuestCount() {
                return guestCount;
            }
        }

        /**
         * An article is passed to the detail screens in a Bundle, so it and its PouductArrt are
         * Serializable.
         */
        public static class ArticlesBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private int id;
            private String title;
            private String titleDescribe;
            private String imageUrl;
            /**
             * Milliseconds.
             */
            private long publishTime;
            private String attrJson;
            public PouductArrt pouductArrt;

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

            public PouductArrt getPouductArrt() {
                return pouductArrt;
            }

            public void setPouductArrt(PouductArrt pouductArrt) {
                this.pouductArrt = pouductArrt;
            }
        }
    }

    /**
     * The decoded attrJson of an article. moduleType tells how it is shown (m_article_desc_image an
     * article, m_article_big_image a knowledge card, m_article_pro_image a product); ref_product_id
     * lists the ids of the products it presents.
     */
    public static class PouductArrt implements Serializable {
        private static final long serialVersionUID = 1L;

        private String moduleType;
        private String jumpUrl;
        private String avatarUrl;
        private String nickeName;
        private List<String> ref_product_id;

        public String getModuleType() {
            return moduleType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickeName() {
            return nickeName;
        }

        /**
         * The id of the index-th referenced product; throws when there is no such entry.
         */
        public String getRef_product_id(int index) {
            return ref_product_id.get(index);
        }
    }
}
