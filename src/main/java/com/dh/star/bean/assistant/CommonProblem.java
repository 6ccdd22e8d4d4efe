package com.dh.star.bean.assistant;

import java.io.Serializable;
import java.util.List;

/**
 * 常见问题文章列表（cms/articles 返回）。Each article's attrJson is a JSON text that the list
 * decodes into a CommonJSON and stores back on the article.
 */
public class CommonProblem {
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
         * An article is passed to the detail screen in a Bundle, so it and its CommonJSON are
         * Serializable.
         */
        public static class ArticlesBean implements Serializable {
            private static final long serialVersionUID = 8120758140126155583L;

            private String title;
            private String titleDescribe;
            private String articleContent;
            /**
             * Milliseconds.
             */
            private long publishTime;
            private String attrJson;
            private CommonJSON commonjson;

            public String getTitle() {
                return title;
            }

            public String getTitleDescribe() {
                return titleDescribe;
            }

            public String getArticleContent() {
                return articleContent;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public String getAttrJson() {
                return attrJson;
            }

            public CommonJSON getCommonjson() {
                return commonjson;
            }

            public void setCommonjson(CommonJSON commonjson) {
                this.commonjson = commonjson;
            }
        }

        /**
         * One entry of the reply's count list. The problem list keeps the list but reads nothing
         * from it.
         */
        public static class CountBean {
        }
    }

    /**
     * The decoded attrJson of an article: the asker's avatar and nickname, and who answered.
     */
    public static class CommonJSON implements Serializable {
        private static final long serialVersionUID = 254119582197932830L;

        private String avatarUrl;
        private String nickeName;
        private String nswer;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickeName() {
            return nickeName;
        }

        public String getNswer() {
            return nswer;
        }
    }
}
