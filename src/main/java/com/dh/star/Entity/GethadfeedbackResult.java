/*
 * Holds a nested result of feedback entries in which the envelope (client type, signature, app
 * type, int version and timestamp) wraps a DataEntity with message, success and session. Its
 * UserdataEntity carries a user id, a count and a list of FeedbacksEntity items. Each item holds
 * ask text, its time and a state, the asker's user id and username, and an AnswerEntity with the
 * reply text, its time and a name. All types implement Serializable and are non-static inner
 * classes, so serializing an answer also writes the feedback, user data, data and envelope that
 * enclose it. Nothing here validates or derives values.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

public class GethadfeedbackResult implements Serializable{

    private String clienttype;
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

    public class DataEntity implements Serializable {

        private String msg;
        private UserdataEntity userdata;
        private int success;
        private int session;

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
             * count is set independently of feedbacks, and nothing keeps it equal to the list
             * size. Code that loops over entries should use the list, which stays null until
             * setFeedbacks is called.
             */
            private int count;
            private List<FeedbacksEntity> feedbacks;
            private String userid;

            public void setCount(int count) {
                this.count = count;
            }

            public void setFeedbacks(List<FeedbacksEntity> feedbacks) {
                this.feedbacks = feedbacks;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public int getCount() {
                return count;
            }

            public List<FeedbacksEntity> getFeedbacks() {
                return feedbacks;
            }

            public String getUserid() {
                return userid;
            }

            public class FeedbacksEntity implements Serializable {

                /**
                 * answer stays null until setAnswer is called, so readers must check it before
                 * calling getAnswer().getAnswer().
                 */
                private AnswerEntity answer;
                private String ask;
                /**
                 * asktime is an int, like answertime below; both read 0 when unset, so a zero
                 * cannot be told apart from a missing time.
                 */
                private int asktime;
                /**
                 * state is a bare int with no checked range, and its meaning is left to the code
                 * that reads it.
                 */
                private int state;
                private String cum_id;
                /**
                 * This userid belongs to each entry and is separate from UserdataEntity.userid;
                 * nothing requires the two to match.
                 */
                private String userid;
                private String username;

                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public void setAnswer(AnswerEntity answer) {
                    this.answer = answer;
                }

                public void setAsk(String ask) {
                    this.ask = ask;
                }

                public void setAsktime(int asktime) {
                    this.asktime = asktime;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public void setCum_id(String cum_id) {
                    this.cum_id = cum_id;
                }

                public AnswerEntity getAnswer() {
                    return answer;
                }

                public String getAsk() {
                    return ask;
                }

                public int getAsktime() {
                    return asktime;
                }

                public int getState() {
                    return state;
                }

                public String getCum_id() {
                    return cum_id;
                }

                /**
                 * Creating one needs an enclosing FeedbacksEntity, as in feedback.new
                 * AnswerEntity(). The link that creates goes from the answer back to the feedback
                 * only, so setAnswer must still be called for the feedback to expose the answer.
                 */
                public class AnswerEntity implements Serializable {

                    private String answer;
                    private int answertime;
                    private String name;

                    public void setAnswer(String answer) {
                        this.answer = answer;
                    }

                    public void setAnswertime(int answertime) {
                        this.answertime = answertime;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getAnswer() {
                        return answer;
                    }

                    public int getAnswertime() {
                        return answertime;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
