/*
 * Builds the request that changes a user's details in three nested levels. The envelope holds the
 * app and client type, signature, and the version and timestamp as text. A DataEntity holds the
 * session and user id, and a UserdataEntity holds the details themselves. Both inner levels are
 * non-static inner classes, made through getdata and getuserdata on an existing outer object. A
 * caller fills a UserdataEntity, passes it to setUserdata, then passes the DataEntity to setData.
 * Each getter returns a fresh object, so calling one twice drops the first object's values unless
 * it was already stored.
 */
package com.dh.star.Entity;

/**
 * Request envelope of setuserinfo.php: the new details of a user. version and timestamp are text
 * here. data stays null until setData is called.
 */
public class changeUserInfo {
    private String apptype;
    private String clienttype;
    private String signature;
    private String version;
    private String timestamp;
    private DataEntity data;

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Returns a new DataEntity bound to this request on every call; it is not stored, pass it to
     * setData to keep it.
     */
    public DataEntity getdata() {
        return new DataEntity();
    }

    /**
     * Non-static, so it keeps a hidden reference to its changeUserInfo. userdata stays null until
     * setUserdata is called.
     */
    public class DataEntity {
        private String session;
        private String userid;
        private UserdataEntity userdata;

        public void setSession(String session) {
            this.session = session;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUserdata(UserdataEntity userdata) {
            this.userdata = userdata;
        }

        /**
         * Returns a new UserdataEntity bound to this DataEntity on every call; pass it to
         * setUserdata to keep it.
         */
        public UserdataEntity getuserdata() {
            return new UserdataEntity();
        }

        /**
         * The user's details, all text as the service takes them; sex is "1" male, "2" female.
         */
        public class UserdataEntity {
            /**
             * This userID is separate from DataEntity.userid; each is set on its own, and nothing
             * here keeps the two equal.
             */
            private String userID;
            private String userName;
            private String mobileMain;
            private String idCardNum;
            private String sex;
            private String idCardType;
            private String birthday;
            private String address;
            private String postcode;
            private String email;
            private String country;
            private String province;
            private String city;
            private String aname;
            private String amobile;
            private String apid;
            private String driveid;
            private String sid;

            /**
             * Each setter stores its argument as it is: no field is checked or trimmed, and unset
             * ones stay null.
             */
            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setMobileMain(String mobileMain) {
                this.mobileMain = mobileMain;
            }

            public void setIdCardNum(String idCardNum) {
                this.idCardNum = idCardNum;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setIdCardType(String idCardType) {
                this.idCardType = idCardType;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setPostcode(String postcode) {
                this.postcode = postcode;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setAname(String aname) {
                this.aname = aname;
            }

            public void setAmobile(String amobile) {
                this.amobile = amobile;
            }

            public void setApid(String apid) {
                this.apid = apid;
            }

            public void setDriveid(String driveid) {
                this.driveid = driveid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }
        }
    }
}
