package com.dh.star.firstpage.tobetaught.bean;

import java.util.List;

/**
 * 顾客浏览记录（listGuestCustomeLogs 返回）。Each log carries two JSON texts: logDetail
 * {"article":{..}} (the article read) and cookie {"allCount":..,"source":..,"count":..}; the screen
 * decodes them into details and cookies.
 */
public class Browse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GuestCustomerLogsBean> guestCustomerLogs;

        public List<GuestCustomerLogsBean> getGuestCustomerLogs() {
            return guestCustomerLogs;
        }

        public static class GuestCustomerLogsBean {
            private String logDetail;
            private String cookie;
            private Details details;
            private Cookies cookies;

            public String getLogDetail() {
                return logDetail;
            }

            public String getCookie() {
                return cookie;
            }

            public Details getDetails() {
                return details;
            }

            public void setDetails(Details details) {
                this.details = details;
            }

            public Cookies getCookies() {
                return cookies;
            }

            public void setCookies(Cookies cookies) {
                this.cookies = cookies;
            }
        }
    }

    /**
     * The decoded logDetail: the article the customer read.
     */
    public static class Details {
        private Article article;

        public Article getArticle() {
            return article;
        }

        public static class Article {
            private String imageUrl;
            private String title;
            /**
             * Milliseconds.
             */
            private long publishTime;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTitle() {
                return title;
            }

            public long getPublishTime() {
                return publishTime;
            }
        }
    }

    /**
     * The decoded cookie: the customer's reads in all (allCount), where this one came from (weixin,
     * c, p or all) and how often this article was read (count).
     */
    public static class Cookies {
        private int allCount;
        private String source;
        private int count;

        public int getAllCount() {
            return allCount;
        }

        public String getSource() {
            return source;
        }

        public int getCount() {
            return count;
        }
    }
}
