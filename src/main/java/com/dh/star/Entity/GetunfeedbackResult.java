/*
 * Holds a reply as a tree of plain mutable beans. The outer object carries the client type, app
 * type, version, timestamp and signature. Its data member wraps a status block whose userdata
 * holds a count, a user id and a list of feedback entries. Each level is a non-static inner class,
 * so a DataEntity, UserdataEntity or FeedbacksEntity can only be created through an instance of
 * its enclosing class, as in result.new DataEntity(). No method checks or derives anything:
 * getters return exactly what the setters stored, and unset fields stay null or 0.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 未回复客服单查询结果
 */
public class GetunfeedbackResult implements Serializable {

    private String clienttype;
    /**
     * Null until setData is called, and nothing here builds the nested objects. A reader walking
     * getData().getUserdata().getFeedbacks() must therefore expect null at each step.
     */
    private DataEntity data;
    private String signature;
    private String apptype;
    private int version;
    /**
     * Stored as a 32-bit int, so it can hold values up to 2147483647. No unit or conversion is
     * applied here.
     */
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
     * Implements Serializable like the outer class. Being non-static, each instance also keeps a
     * hidden reference to its enclosing GetunfeedbackResult, and Java serialization writes that
     * object out along with it.
     */
    public class DataEntity implements Serializable {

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

        public class UserdataEntity implements Serializable {

            /**
             * Stored separately from feedbacks, and nothing here keeps the two in step, so count
             * may differ from feedbacks.size().
             */
            private int count;
            private String userid;
            /**
             * The setter keeps the caller's list reference rather than a copy. Later changes made
             * through that list show up here as well.
             */
            private List<FeedbacksEntity> feedbacks;

            public void setCount(int count) {
                this.count = count;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setFeedbacks(List<FeedbacksEntity> feedbacks) {
                this.feedbacks = feedbacks;
            }

            public int getCount() {
                return count;
            }

            public String getUserid() {
                return userid;
            }

            public List<FeedbacksEntity> getFeedbacks() {
                return feedbacks;
            }

            /**
             * One entry in the feedbacks list. Its userid is a separate field from the enclosing
             * UserdataEntity's userid, and nothing here compares the two.
             */
            public class FeedbacksEntity implements Serializable {

                private String ask;
                /**
                 * The only numeric field in the entry. The ids and names next to it are Strings,
                 * and no conversion between them happens here.
                 */
                private int asktime;
                private String cum_id;
                private String userid;
                private String username;

                public void setAsk(String ask) {
                    this.ask = ask;
                }

                public void setAsktime(int asktime) {
                    this.asktime = asktime;
                }

                public void setCum_id(String cum_id) {
                    this.cum_id = cum_id;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getAsk() {
                    return ask;
                }

                public int getAsktime() {
                    return asktime;
                }

                public String getCum_id() {
                    return cum_id;
                }

                public String getUserid() {
                    return userid;
                }

                public String getUsername() {
                    return username;
                }
            }
        }
    }
}
