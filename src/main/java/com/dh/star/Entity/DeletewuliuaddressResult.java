/*
 * Models a result as nested plain holders. An envelope (client type, app type, version, timestamp,
 * signature) wraps a DataEntity carrying msg, an int success value, session and a UserdataEntity.
 * That UserdataEntity holds a count, a default id, a user id and a list of WuliuEntity address
 * records. Every nested type is a non-static inner class with no factory method, so creating one
 * by hand needs an enclosing instance, e.g. result.new DataEntity(); values are only stored and
 * returned.
 */
package com.dh.star.Entity;

import java.util.List;

/***
 * 功能描述：删除物流地址
 */

public class DeletewuliuaddressResult {

    private String clienttype;
    /**
     * Null until setData runs, so getData().getUserdata() on a fresh object throws
     * NullPointerException.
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
     * Inner class: each instance keeps a reference to the DeletewuliuaddressResult it was created
     * from.
     */
    public class DataEntity {

        private String msg;
        private UserdataEntity userdata;
        /**
         * success is an int rather than a boolean, and this class gives none of its values a
         * meaning.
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
         * Can be created only from an existing DataEntity, e.g. data.new UserdataEntity().
         */
        public class UserdataEntity {
            /**
             * count is set separately from wuliu and can differ from wuliu.size(); when looping,
             * the list size is the bound that cannot overrun.
             */
            private int count;
            /**
             * defaultid and each WuliuEntity id are Strings, so matching them needs equals rather
             * than ==.
             */
            private String defaultid;
            private String userid;
            /**
             * Null until setWuliu runs; an empty list and a missing list are different states.
             */
            private List<WuliuEntity> wuliu;

            public void setCount(int count) {
                this.count = count;
            }

            public void setWuliu(List<WuliuEntity> wuliu) {
                this.wuliu = wuliu;
            }

            public void setDefaultid(String defaultid) {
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

            public String getDefaultid() {
                return defaultid;
            }

            public String getUserid() {
                return userid;
            }

            /**
             * One address record in which every field, ids included, is a String, unlike
             * DeleteAddress where the id is an int; passing an id across needs Integer.parseInt,
             * which throws NumberFormatException on non-numeric text.
             */
            public class WuliuEntity {
                private String address;
                private String receiver;
                private String provincename;
                /**
                 * cityename is spelled as it stands, and its accessors are getCityename and
                 * setCityename.
                 */
                private String cityename;
                private String mobile;
                private String id;
                private String cityid;
                private String type;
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
