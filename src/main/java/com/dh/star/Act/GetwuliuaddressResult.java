/*
 * Holds the nested result of a query for a user's addresses. The outer object carries client type,
 * signature, app type, version and timestamp around a DataEntity. That entity has a message,
 * success and session values and a UserdataEntity, which holds a count, a default id, the user id
 * and a list of WuliuEntity records. Each record has the receiver, mobile number, address text,
 * and province and city as both ids and names. The classes contain only getters and setters and do
 * no validation.
 */
package com.dh.star.Act;

import java.util.List;

public class GetwuliuaddressResult {

    /**
     * Stays null until setData is called; callers must check it before walking down to the address
     * list.
     */
    private DataEntity data;
    private String clienttype;
    private String signature;
    private String apptype;
    private int version;
    /**
     * Int fields default to 0 when never set, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int timestamp;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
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

    public DataEntity getData() {
        return data;
    }

    public String getClienttype() {
        return clienttype;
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
     * A non-static inner class, so building one outside this class needs an outer instance, e.g.
     * result.new DataEntity().
     */
    public class DataEntity {

        private String msg;
        private UserdataEntity userdata;
        /**
         * Plain int with no meaning enforced here; callers decide which value means success.
         */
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

        /**
         * Also non-static, so it needs an enclosing DataEntity instance to be created.
         */
        public class UserdataEntity {

            /**
             * Set separately from wuliu; nothing here keeps it equal to the list size.
             */
            private int count;
            private int defaultid;
            private String userid;
            /**
             * getWuliu returns this same list reference, so changes made by a caller show up in
             * this object; it is null if never set.
             */
            private List<WuliuEntity> wuliu;

            public void setCount(int count) {
                this.count = count;
            }

            public void setWuliu(List<WuliuEntity> wuliu) {
                this.wuliu = wuliu;
            }

            public void setDefaultid(int defaultid) {
                this.defaultid = defaultid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public int getCount() {
                return count;
            }

            public List<WuliuEntity> getWuliu() {
                return wuliu;
            }

            public int getDefaultid() {
                return defaultid;
            }

            public String getUserid() {
                return userid;
            }

            /**
             * One address record; provinceid and cityid sit next to the provincename and cityename
             * strings, and nothing here checks that ids and names match.
             */
            public  class WuliuEntity {

                private String address;
                private String receiver;
                private String mobile;
                private int id;
                private int cityid;
                private int type;
                private int provinceid;
                private String provincename;
                private String cityename;

                public String getProvincename() {
                    return provincename;
                }

                public void setProvincename(String provincename) {
                    this.provincename = provincename;
                }

                public String getCityename() {
                    return cityename;
                }

                public void setCityename(String cityename) {
                    this.cityename = cityename;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setReceiver(String receiver) {
                    this.receiver = receiver;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setCityid(int cityid) {
                    this.cityid = cityid;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setProvinceid(int provinceid) {
                    this.provinceid = provinceid;
                }

                public String getAddress() {
                    return address;
                }

                public String getReceiver() {
                    return receiver;
                }

                public String getMobile() {
                    return mobile;
                }

                public int getId() {
                    return id;
                }

                public int getCityid() {
                    return cityid;
                }

                public int getType() {
                    return type;
                }

                public int getProvinceid() {
                    return provinceid;
                }
            }
        }
    }
}
