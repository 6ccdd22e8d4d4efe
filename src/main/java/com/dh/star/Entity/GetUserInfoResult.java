/*
 * Holds a user-profile reply in three nested layers: an envelope of client, signature and version
 * text, a DataEntity with msg, success and session, and a UserdataEntity of personal and
 * pickup-contact fields. Every field is a String and every method only stores or returns it, so no
 * parsing or checking happens here. The nested types are non-static inner classes and, unlike
 * GetSupportInofResult, none of them implements Serializable.
 */
package com.dh.star.Entity;

/**
 * 描述:个人信息结果
 */
public class GetUserInfoResult {

    /**
     * clienttype : Android/iPhone/PC
     * signature : ***
     * apptype : 1
     * version : 1
     * timestamp : 1234567
     */

    private String clienttype;
    /**
     * Null until setData is called; reading the user fields needs both data and data.getUserdata()
     * to be non-null, since nothing here creates either.
     */
    private DataEntity data;
    private String signature;
    private String apptype;
    private String version;
    private String timestamp;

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

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(String timestamp) {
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

    public String getVersion() {
        return version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public class DataEntity {
        /**
         * msg :
         * success : 1 成功 2 失败
         * session : 12345678
         */

        private String msg;
        private UserdataEntity userdata;
        /**
         * Kept as text, so a caller checks it with equals, e.g. "1".equals(getSuccess()), which
         * also gives false rather than an exception when the field is null; == on two Strings
         * compares references.
         */
        private String success;
        /**
         * The sample 12345678 is held as text, so it keeps its exact digits and goes through no
         * numeric conversion; it reads null when never set.
         */
        private String session;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUserdata(UserdataEntity userdata) {
            this.userdata = userdata;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getMsg() {
            return msg;
        }

        public UserdataEntity getUserdata() {
            return userdata;
        }

        public String getSuccess() {
            return success;
        }

        public String getSession() {
            return session;
        }

        /**
         * Each getter returns exactly what was set, with no format applied. The birthday sample
         * 1980-01-01 stays a plain String, so any date check or parsing is left to the caller.
         */
        public class UserdataEntity {
            /**
             * birthday : 1980-01-01
             * country : CN
             * address : dddddddd
             * amobile : 1234
             * city : AAA
             * aname : 取货人姓名
             * sex : M
             * apid : 1234
             * postcode : 1234
             * userName : **
             * idCardType : 0
             * driveid : **
             * province : dddd
             * idCardNum : xxxxxxxxxx
             */

            private String birthday;
            private String country;
            private String address;
            /**
             * aname, per the sample, names the pickup person. It and amobile are stored apart from
             * userName and mobileMain, and nothing here copies one set into the other.
             */
            private String amobile;
            private String city;
            private String aname;
            private String sex;
            private String apid;
            private String postcode;
            /**
             * mobileMain, userID, sid and email are not in the sample list above, yet they are
             * stored and returned the same way as the listed fields and read null when never set.
             */
            private String mobileMain;
            private String userID;
            private String sid;
            private String userName;
            /**
             * idCardType is text, so a type code such as the sample's 0 is held as "0" and
             * compared as a string.
             */
            private String idCardType;
            private String driveid;
            private String province;
            /**
             * idCardNum stays a String, so a long run of digits keeps any leading zeros and is not
             * bounded by the size of a numeric type.
             */
            private String idCardNum;
            private String email;

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAmobile(String amobile) {
                this.amobile = amobile;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setAname(String aname) {
                this.aname = aname;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setApid(String apid) {
                this.apid = apid;
            }

            public void setPostcode(String postcode) {
                this.postcode = postcode;
            }

            public void setMobileMain(String mobileMain) {
                this.mobileMain = mobileMain;
            }

            public void setUserID(String userID) {
                this.userID = userID;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setIdCardType(String idCardType) {
                this.idCardType = idCardType;
            }

            public void setDriveid(String driveid) {
                this.driveid = driveid;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setIdCardNum(String idCardNum) {
                this.idCardNum = idCardNum;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getCountry() {
                return country;
            }

            public String getAddress() {
                return address;
            }

            public String getAmobile() {
                return amobile;
            }

            public String getCity() {
                return city;
            }

            public String getAname() {
                return aname;
            }

            public String getSex() {
                return sex;
            }

            public String getApid() {
                return apid;
            }

            public String getPostcode() {
                return postcode;
            }

            public String getMobileMain() {
                return mobileMain;
            }

            public String getUserID() {
                return userID;
            }

            public String getSid() {
                return sid;
            }

            public String getUserName() {
                return userName;
            }

            public String getIdCardType() {
                return idCardType;
            }

            public String getDriveid() {
                return driveid;
            }

            public String getProvince() {
                return province;
            }

            public String getIdCardNum() {
                return idCardNum;
            }

            /**
             * Like every getter here it returns the stored reference, so an unset email reads as
             * null rather than an empty string.
             */
            public String getEmail() {
                return email;
            }
        }
    }
}
