/*
 * Holds a parsed customer-list reply: data.guestHelperCustomers has one entry per customer, with
 * id, openId, avatar url, nickname, source, star mark and two times. The classes have getters
 * only, so values are only ever set by whatever parses the reply, and a field never set stays null
 * or 0.
 */
package com.dh.star.firstpage.tobetaught.bean;

import java.util.List;

/**
 * 获客助手的顾客（listGuestHelperCustomers 返回）。
 */
public class MainTain {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when never set, so readers check it before iterating.
         */
        private List<GuestHelperCustomersBean> guestHelperCustomers;

        public List<GuestHelperCustomersBean> getGuestHelperCustomers() {
            return guestHelperCustomers;
        }

        /**
         * A customer: times in milliseconds; source is where the customer came from (p Moments,
         * c or weixin WeChat); tagStarTime is set while the customer is starred.
         */
        public static class GuestHelperCustomersBean {
            private int id;
            private String openId;
            private String headImageUrl;
            private String nickName;
            /**
             * Compared as text, so a value outside the known codes matches none of them.
             */
            private String source;
            /**
             * Held as text, not a number; null means not starred.
             */
            private String tagStarTime;
            /**
             * 0 when never set, which as a time means the epoch rather than no browse.
             */
            private long lastBrowserTime;
            private long createTime;

            public int getId() {
                return id;
            }

            public String getOpenId() {
                return openId;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public String getSource() {
                return source;
            }

            public String getTagStarTime() {
                return tagStarTime;
            }

            public long getLastBrowserTime() {
                return lastBrowserTime;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
