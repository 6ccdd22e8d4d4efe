/*
 * Carries registration details for a user as String fields (address, birthday, city, country,
 * email, ID card number and type, main mobile, postcode, province, sex, user name) plus a nested
 * ProxyEntity holding two ids. ProxyEntity is a non-static inner class, so getProxyEntity is the
 * way to create one bound to this object. Its result reaches the proxy field only when passed to
 * setProxy. No value is validated or formatted.
 */
package com.dh.star.Entity;

public class RegUserXN_YM {

    private String address;
    /**
     * Kept as a raw String; no date format is parsed or enforced.
     */
    private String birthday;
    private String city;
    private String country;
    /**
     * Returns a new, empty ProxyEntity on every call. It is not the stored proxy field: getProxy()
     * stays null until setProxy is called with it.
     */
    public ProxyEntity getProxyEntity() {
        return new ProxyEntity();
    }


    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    private String email;
    private String idCardNum;
    private String idCardType;
    private String mobileMain;
    private String postcode;
    private String province;
    private String sex;
    private String userName;
    /**
     * Null unless setProxy is called. Code reading getProxy().getProxyuserid() must allow for
     * null.
     */
    private ProxyEntity proxy;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setMobileMain(String mobileMain) {
        this.mobileMain = mobileMain;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setProxy(ProxyEntity proxy) {
        this.proxy = proxy;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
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

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getMobileMain() {
        return mobileMain;
    }

    public String getUserName() {
        return userName;
    }

    public ProxyEntity getProxy() {
        return proxy;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public String getProvince() {
        return province;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getEmail() {
        return email;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing RegUserXN_YM. proxysupportid
     * and proxyuserid are plain Strings that nothing checks.
     */
    public class ProxyEntity {

        private String proxysupportid;
        private String proxyuserid;

        public void setProxysupportid(String proxysupportid) {
            this.proxysupportid = proxysupportid;
        }

        public void setProxyuserid(String proxyuserid) {
            this.proxyuserid = proxyuserid;
        }

        public String getProxysupportid() {
            return proxysupportid;
        }

        public String getProxyuserid() {
            return proxyuserid;
        }
    }
}
