package com.dh.star.bean.assistant;

import java.io.Serializable;
import java.util.List;

/**
 * 产品解析（热门产品）文章列表（cms/articles 返回）。Each article's attrJson is a JSON text that
 * the list decodes into a PouductArrt and stores back on the article.
 */
public class ProductAnalysis {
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
         * Share count of the article at the same position.
         */
        public static class CountBean {
            private int count;

            public int getCount() {
                return count;
            }
        }

        /**
         * An article is passed to the detail screens in a Bundle, so it and its PouductArrt are
         * Serializable.
         */
        public static class ArticlesBean implements Serializable {
            private static final long serialVersionUID = -8106486184229364139L;

            private int id;
            private String title;
            private String titleDescribe;
            private String imageUrl;
            /**
             * Milliseconds.
             */
            private long publishTime;
            private String attrJson;
            private PouductArrt pouductArrt;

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
     * The decoded attrJson of an article. moduleType tells how the article is shown
     * ("m_article_desc_image", "m_article_images", ...); ref_product_id lists the ids of the
     * products it presents.
     */
    public static class PouductArrt implements Serializable {
        private static final long serialVersionUID = 4029427271881524355L;

        private String jumpUrl;
        private String avatarUrl;
        private String nickeName;
        private String moduleType;
        private List<String> images;
        private List<String> ref_product_id;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickeName() {
            return nickeName;
        }

        public String getModuleType() {
            return moduleType;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * The id of the index-th referenced product; throws when there is no such entry.
         */
        public String getRef_product_id(int index) {
            return ref_product_id.get(index);
        }
    }
}
