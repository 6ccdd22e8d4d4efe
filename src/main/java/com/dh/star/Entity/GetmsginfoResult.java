/*
 * Holds a parsed getmsginfo.php reply as nested read-only beans: data carries the status fields
 * and info, and info carries count and the msgs list. The fields have only getters, so every value
 * comes from how the instance was filled; on an unfilled bean, objects read null and numbers 0.
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * Reply of getmsginfo.php: the messages of one message type. success 0 means the call worked, else
 * msg tells why.
 */
public class GetmsginfoResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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
            /**
             * count is stored on its own and nothing here checks it against the size of msgs.
             */
            private int count;
            private List<MsgsBean> msgs;

            public int getCount() {
                return count;
            }

            /**
             * Returns the stored list itself, so it is null when no list was filled in; check
             * before iterating.
             */
            public List<MsgsBean> getMsgs() {
                return msgs;
            }

            /**
             * One message: picture, title, text, time (seconds) and the page it links to.
             */
            public static class MsgsBean {
                private String pic;
                private String title;
                private String content;
                /**
                 * A long of seconds; multiply by 1000 for java.util.Date or
                 * System.currentTimeMillis, so 1,000 seconds becomes 1,000,000 milliseconds.
                 */
                private long timestamp;
                private String url;

                public String getPic() {
                    return pic;
                }

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public long getTimestamp() {
                    return timestamp;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
