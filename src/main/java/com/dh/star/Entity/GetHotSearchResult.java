/*
 * Mirrors the reply's nesting as data, then info, then keywords, where each keyword is an object
 * holding one string. The list is therefore read through getData().getInfo().getKeywords().
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * Reply of gethotsearchkw.php: the hot search keywords. success 0 means the call worked, else msg
 * tells why.
 */
public class GetHotSearchResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so a reply without a success field reads as 0, the same as the worked value.
         */
        private int success;
        private String msg;
        private InfoBean info;

        public int getSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private List<KeywordsBean> keywords;

            public List<KeywordsBean> getKeywords() {
                return keywords;
            }

            public static class KeywordsBean {
                private String keyword;

                public String getKeyword() {
                    return keyword;
                }
            }
        }
    }
}
