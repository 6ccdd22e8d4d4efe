/*
 * Holds a list of pickup addresses together with a status message and an int success flag. Each
 * AddressEntity is a non-static inner class that stores seven text fields through plain setters
 * and getters.
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * 描述:获取自提地址
 */
public class GetZTaddressResult {

    private String msg;
    /**
     * Returned as the same list reference, so null means the list was never set, while an empty
     * list is a set list with no entries.
     */
    private List<AddressEntity> address;
    /**
     * Defaults to 0 when never set; it is an int, unlike the String success in GetUserInfoResult.
     */
    private int success;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setAddress(List<AddressEntity> address) {
        this.address = address;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public List<AddressEntity> getAddress() {
        return address;
    }

    public int getSuccess() {
        return success;
    }

    /**
     * Needs an enclosing instance, e.g. result.new AddressEntity(); id and cityid are text, so
     * comparing two entries' ids uses equals.
     */
    public class AddressEntity {
        private String address;
        private String cityname;
        private String contact;
        private String name;
        private String tel;
        private String id;
        private String cityid;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCityid(String cityid) {
            this.cityid = cityid;
        }

        public String getAddress() {
            return address;
        }

        public String getCityname() {
            return cityname;
        }

        public String getContact() {
            return contact;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getId() {
            return id;
        }

        public String getCityid() {
            return cityid;
        }
    }
}
