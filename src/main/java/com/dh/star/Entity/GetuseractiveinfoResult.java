/*
 * Holds a reply envelope in the same shape as the other result beans: client type, app type,
 * version, timestamp and signature around a data member. The data member carries msg, session and
 * success plus a userdata block with a count, a support id, a user id and a list of user records.
 * Unlike GetunfeedbackResult, none of these classes implements Serializable. Each nested level is
 * a non-static inner class, so every instance is tied to an instance of its enclosing class. The
 * getters only return what was set, with null or 0 for anything never assigned.
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * 会员动态查询请求回复包
 */
public class GetuseractiveinfoResult {

    private String clienttype;
    /**
     * Null until setData is called. Code reading getData().getUserdata().getUsers() has to check
     * each link, because no constructor or setter here fills them in.
     */
    private DataEntity data;
    private String signature;
    private String apptype;
    private int version;
    /**
     * Held as a 32-bit int, with a largest value of 2147483647. Nothing here converts or checks
     * it.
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
     * A non-static inner class, so creating one needs an outer instance, as in result.new
     * DataEntity(). success and session are plain ints, and the class gives no meaning to their
     * values.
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
             * Kept apart from users, and no code here sets it from the list. It can therefore
             * disagree with users.size().
             */
            private int count;
            /**
             * supportid and userid are both stored as given, with no check that either is
             * non-empty.
             */
            private String supportid;
            private String userid;
            /**
             * The setter stores the caller's list itself, not a copy. Adding to or clearing that
             * list afterwards changes what getUsers returns.
             */
            private List<UsersEntity> users;

            public void setCount(int count) {
                this.count = count;
            }

            public void setSupportid(String supportid) {
                this.supportid = supportid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setUsers(List<UsersEntity> users) {
                this.users = users;
            }

            public int getCount() {
                return count;
            }

            public String getSupportid() {
                return supportid;
            }

            public String getUserid() {
                return userid;
            }

            public List<UsersEntity> getUsers() {
                return users;
            }

            /**
             * One user record in the users list. Every field, dates and numbers included, is a
             * String, so parsing birthday or activetime falls to the caller.
             */
            public class UsersEntity {

                /**
                 * Kept as the raw String received; no date format is enforced or parsed here.
                 */
                private String activetime;
                private String birthday;
                private String cardnumber;
                private String mobile;
                private String name;
                private String pid;
                private String sex;
                /**
                 * Independent of the enclosing UserdataEntity's userid field; nothing links or
                 * compares the two.
                 */
                private String userid;

                public void setActivetime(String activetime) {
                    this.activetime = activetime;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public void setCardnumber(String cardnumber) {
                    this.cardnumber = cardnumber;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getActivetime() {
                    return activetime;
                }

                public String getBirthday() {
                    return birthday;
                }

                public String getCardnumber() {
                    return cardnumber;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getName() {
                    return name;
                }

                public String getPid() {
                    return pid;
                }

                public String getSex() {
                    return sex;
                }

                public String getUserid() {
                    return userid;
                }
            }
        }
    }
}
