/*
 * Models a result as nested holders: the usual envelope around a DataEntity (msg, an int success
 * value, session), whose UserdataEntity carries a count, supportid, userid and a list of
 * UsersEntity person records. All nested types are non-static inner classes with no factory
 * methods, so each must be created from an instance of its enclosing type, e.g. data.new
 * UserdataEntity(). Every value is only stored and returned; nothing is checked or computed.
 */
package com.dh.star.Entity;

import java.util.List;

/***
 * 功能描述：获取所有的家人信息
 */

public class GeTallUserInfoResult {

    private String clienttype;
    /**
     * Null until setData runs, so chained reads such as getData().getUserdata().getUsers() need a
     * null check at each step.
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
     * Same shape as the DataEntity of DeletewuliuaddressResult, but a separate type, so an
     * instance of one cannot be assigned to the other.
     */
    public class DataEntity {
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

        public class UserdataEntity {
            /**
             * count is stored apart from users and is not updated when the list changes, so
             * users.size() is the bound to loop to.
             */
            private int count;
            /**
             * supportid is lower-case here, unlike supportID in EnsureCopyRight, so the accessor
             * names differ as well.
             */
            private String supportid;
            private String userid;
            /**
             * Null until setUsers runs; the setter keeps the reference, so later changes to the
             * passed list show through getUsers.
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

            public class UsersEntity {

                /**
                 * birthday is a String, so any date handling must parse it; no format is enforced
                 * here.
                 */
                private String birthday;
                /**
                 * sex is a plain int with no accepted range defined here.
                 */
                private int sex;
                private String name;
                private String mobile;
                /**
                 * pid and userid are both String ids on each person, separate from the userid on
                 * UserdataEntity.
                 */
                private String pid;
                private String userid;

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getBirthday() {
                    return birthday;
                }

                public int getSex() {
                    return sex;
                }

                public String getName() {
                    return name;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getPid() {
                    return pid;
                }

                public String getUserid() {
                    return userid;
                }
            }
        }
    }
}
