/*
 * Holds the reply to an activity query. The outer envelope has client type, app type, version,
 * timestamp and signature. Its data member carries msg, session and success plus a userdata block
 * with a count, a user id and a list of activity entries. Every nested level is a non-static inner
 * class, so it can only be created through an instance of its enclosing class, for example
 * reply.new DataEntity(). Getters return what setters stored, with null or 0 where nothing was
 * set.
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * 会员动态查询回复返回包
 */
public class ProxygetuseractiveinfoResult {

    private String clienttype;
    /**
     * Null until setData is called, and nothing here builds the nested objects. Code calling
     * getData().getUserdata().getActiveinfo() must check each link.
     */
    private DataEntity data;
    private String signature;
    private String apptype;
    private int version;
    private int timestamp;

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getClienttype() {
        return clienttype;
    }

    public DataEntity getData() {
        return data;
    }

    public String getSignature() {
        return signature;
    }

    public String getApptype() {
        return apptype;
    }

    public int getVersion() {
        return version;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Status wrapper around userdata. success and session are ints whose values this class neither
     * defines nor checks.
     */
    public class DataEntity {

        private String msg;
        private UserdataEntity userdata;
        private int session;
        private int success;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUserdata(UserdataEntity userdata) {
            this.userdata = userdata;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public String getMsg() {
            return msg;
        }

        public UserdataEntity getUserdata() {
            return userdata;
        }

        public int getSuccess() {
            return success;
        }

        public int getSession() {
            return session;
        }

        public class UserdataEntity {

            /**
             * Stored apart from activeinfo, and not derived from it. It can disagree with
             * activeinfo.size().
             */
            private int count;
            private String userid;
            /**
             * The setter keeps the caller's list itself rather than a copy.
             */
            private List<ActiveinfoEntity> activeinfo;

            public void setCount(int count) {
                this.count = count;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setActiveinfo(List<ActiveinfoEntity> activeinfo) {
                this.activeinfo = activeinfo;
            }

            public int getCount() {
                return count;
            }

            public String getUserid() {
                return userid;
            }

            public List<ActiveinfoEntity> getActiveinfo() {
                return activeinfo;
            }

            /**
             * One entry in the activeinfo list, with content, name, producticon, timestamp and
             * userid. Its userid is independent of the enclosing block's userid.
             */
            public class ActiveinfoEntity {

                private String content;
                private String name;
                private String producticon;
                /**
                 * Held as a 32-bit int, separate from the envelope-level timestamp. Nothing here
                 * converts it.
                 */
                private int timestamp;
                private String userid;

                public void setContent(String content) {
                    this.content = content;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setProducticon(String producticon) {
                    this.producticon = producticon;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getContent() {
                    return content;
                }

                public String getName() {
                    return name;
                }

                public String getProducticon() {
                    return producticon;
                }

                public int getTimestamp() {
                    return timestamp;
                }

                public String getUserid() {
                    return userid;
                }
            }
        }
    }
}
