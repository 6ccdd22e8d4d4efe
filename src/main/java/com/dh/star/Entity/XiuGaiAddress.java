/*
 * Holds an envelope of clienttype, signature, apptype, int version and int timestamp around two
 * nested levels: DataEntity carries a session, a userid and one UserdataEntity record with
 * address, receiver, mobile and int id, cityid, type and provinceid. Both nested classes are
 * non-static, so a full object is built outer to inner: getDataEntity on this object,
 * getUserdataEntity on that DataEntity, fill the record, then setUserdata and finally setData.
 * Skipping either set call leaves the matching getter returning null.
 */
package com.dh.star.Entity;

public class XiuGaiAddress {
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

    /**
     * Returns a new empty DataEntity each time; it is not stored until passed to setData.
     */
    public DataEntity getDataEntity(){
        return new DataEntity();
    }

    public class DataEntity {
        private int session;
        private String userid;
        private UserdataEntity userdata;

        public void setUserdata(UserdataEntity userdata) {
            this.userdata = userdata;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public UserdataEntity getUserdata() {
            return userdata;
        }

        public int getSession() {
            return session;
        }

        public String getUserid() {
            return userid;
        }

        /**
         * Returns a new UserdataEntity tied to this DataEntity, not the one held in userdata; the
         * caller must still pass it to setUserdata.
         */
        public UserdataEntity getUserdataEntity(){
            return new UserdataEntity();
        }

        /**
         * Nested inside DataEntity, so creating one outside getUserdataEntity needs an existing
         * DataEntity, as in data.new UserdataEntity().
         */
        public class UserdataEntity {
            private String address;
            private String receiver;
            private String mobile;
            /**
             * id, cityid, type and provinceid are ints, so any left unset read as 0; the same
             * fields are Strings in XiugaiAddressResult's WuliuEntity, so copying between the two
             * needs a conversion.
             */
            private int id;
            private int cityid;
            private int type;
            private int provinceid;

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
