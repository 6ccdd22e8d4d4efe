/*
 * Holds the user profile fields that are read and edited in the user center, through plain getters
 * and setters. The ID document type and sex are int codes explained on their fields; the other
 * fields are strings. toString prints every field.
 */
package com.dh.star.bean;

/**
 * 用户中心的用户资料：读取时由服务器返回，修改后原样提交。
 */
public class EditUserInFo {
    private String userName;
    /**
     * Interpreted according to idCardType.
     */
    private String idCardNum;
    /**
     * 1 身份证, 2 军官证, 3 护照, 4 驾驶证, 5 其他.
     */
    private int idCardType;
    private String job;
    private String jobId;
    private String birthday;
    private String mobileMain;
    private String province;
    private String city;
    /**
     * 1 男, 2 女.
     */
    private int sex;
    private String address;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    /**
     * Returns 0 if the value was never set, which is outside the codes 1 to 5.
     */
    public int getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobileMain() {
        return mobileMain;
    }

    public void setMobileMain(String mobileMain) {
        this.mobileMain = mobileMain;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns 0 if the value was never set, which is neither 1 nor 2.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // Numbers print bare and strings print in single quotes, so a null string shows as 'null'.
        return "EditUserInFo{" +
                "userName='" + userName + '\'' +
                ", idCardNum='" + idCardNum + '\'' +
                ", idCardType=" + idCardType +
                ", job='" + job + '\'' +
                ", jobId='" + jobId + '\'' +
                ", birthday='" + birthday + '\'' +
                ", mobileMain='" + mobileMain + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", sex=" + sex +
                ", address='" + address + '\'' +
                '}';
    }
}
