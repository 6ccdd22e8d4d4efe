package com.dh.star.Entity;

import java.util.List;

/**
 * Reply of getmsgtypes.php: the message types of a user. success 0 means the call worked, else msg
 * tells why.
 */
public class GetmsgtypesResult {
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
            private int count;
            private List<TypesBean> types;

            public int getCount() {
                return count;
            }

            public List<TypesBean> getTypes() {
                return types;
            }

            /**
             * One message type: its id, name and picture, and the text and time (seconds) of its
             * latest message.
             */
            public static class TypesBean {
                private int typenameid;
                private String typename;
                private String typepic;
                private String content;
                private long timestamp;

                public int getTypenameid() {
                    return typenameid;
                }

                public String getTypepic() {
                    return typepic;
                }

                public String getContent() {
                    return content;
                }

                public long getTimestamp() {
                    return timestamp;
                }

                public String getname() {
                    return typename;
                }
            }
        }
    }
}
