/*
 * Mirrors the reply as data, then info, which holds a function name and URL. toString at each
 * level embeds the next level's toString, so logging the top object prints the whole tree in one
 * line.
 */
package com.dh.star.Entity;

/**
 * Reply of getfunctionurl.php: the name and page address of a function. success 0 means the call
 * worked, else msg tells why.
 */
public class GetfunctionurlResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints data=null when data is absent, since string concatenation turns a null reference
        // into the text null.
        return "GetfunctionurlResult{" +
                "data=" + data +
                '}';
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

        @Override
        public String toString() {
            return "DataBean{" +
                    "success=" + success +
                    ", msg='" + msg + '\'' +
                    ", info=" + info +
                    '}';
        }

        public static class InfoBean {
            private String functionname;
            /**
             * Null when the reply has no url field, so callers opening the page get a null
             * address.
             */
            private String url;

            public String getFunctionname() {
                return functionname;
            }

            public String getUrl() {
                return url;
            }

            @Override
            public String toString() {
                return "InfoBean{" +
                        "functionname='" + functionname + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }
    }
}
