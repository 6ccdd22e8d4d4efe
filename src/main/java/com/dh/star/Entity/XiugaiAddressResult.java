/*
 * Holds an envelope of clienttype, signature, apptype, int version and int timestamp around a
 * DataEntity with session, msg, int success and one UserdataEntity. That UserdataEntity carries a
 * userid, a defaultid, an int newid, an int count and a list of WuliuEntity address records, each
 * with string id, type, receiver, mobile, province and city names and ids. All three nested
 * classes are non-static and no factory methods are given, so a full object is built top down:
 * result.new DataEntity(), data.new UserdataEntity(), userdata.new WuliuEntity() for each entry,
 * linked with setWuliu, setUserdata and setData.
 */
package com.dh.star.Entity;

import java.util.List;

public class XiugaiAddressResult {
    private String clienttype;
    private String signature;
    private String apptype;
    private int version;
    private int timestamp;
    private DataEntity data;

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



    public class DataEntity {
        private int session;
        private String msg;
        private int success;
        /**
         * Null until setUserdata is called; getUserdata then returns that same object.
         */
        private UserdataEntity userdata;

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
            private String userid;
            /**
             * defaultid is a String while newid is an int; nothing in this class checks that
             * either one matches the id of an entry in wuliu.
             */
            private String defaultid;
            private int newid;
            /**
             * Kept apart from wuliu: setting the list does not update count and setting count does
             * not touch the list, so the two can differ, for example count 3 with a list of 2
             * entries.
             */
            private int count;
            private List<WuliuEntity> wuliu;

            public void setNewid(int newid) {
                this.newid = newid;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * Stores the caller's list reference as is, with no copy, so later adds or removes on
             * that list show up through getWuliu; passing null leaves getWuliu returning null.
             */
            public void setWuliu(List<WuliuEntity> wuliu) {
                this.wuliu = wuliu;
            }

            public void setDefaultid(String defaultid) {
                this.defaultid = defaultid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public int getNewid() {
                return newid;
            }

            public int getCount() {
                return count;
            }

            public List<WuliuEntity> getWuliu() {
                return wuliu;
            }

            public String getDefaultid() {
                return defaultid;
            }

            public String getUserid() {
                return userid;
            }

            /**
             * Each WuliuEntity is bound to the UserdataEntity it was created from, as in
             * userdata.new WuliuEntity(); the List type does not record that outer instance, so
             * the list can also hold entries built from another UserdataEntity.
             */
            public class WuliuEntity {
                private String id;
                private String type;
                private String receiver;
                private String mobile;
                private String provincename;
                private String cityename;
                private String address;
                /**
                 * cityid and provinceid are Strings here, so a value such as "12" is kept as text;
                 * they are ints in XiuGaiAddress's UserdataEntity.
                 */
                private String cityid;
                private String provinceid;

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setReceiver(String receiver) {
                    this.receiver = receiver;
                }

                public void setProvincename(String provincename) {
                    this.provincename = provincename;
                }

                public void setCityename(String cityename) {
                    this.cityename = cityename;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setCityid(String cityid) {
                    this.cityid = cityid;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setProvinceid(String provinceid) {
                    this.provinceid = provinceid;
                }

                public String getAddress() {
                    return address;
                }

                public String getReceiver() {
                    return receiver;
                }

                public String getProvincename() {
                    return provincename;
                }

                public String getCityename() {
                    return cityename;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getId() {
                    return id;
                }

                public String getCityid() {
                    return cityid;
                }

                public String getType() {
                    return type;
                }

                public String getProvinceid() {
                    return provinceid;
                }
            }
        }
    }
}
