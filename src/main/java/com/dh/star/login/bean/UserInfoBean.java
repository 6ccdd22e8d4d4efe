/*
 * Holds the user ids and mobile number from a login or registration reply. data is null if the
 * reply has no data object, and every field is a string.
 */
package com.dh.star.login.bean;

/**
 * 登录、注册返回的用户信息。
 */
public class UserInfoBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String userID;
        private String supportID;
        private String mobile;

        public String getUserID() {
            return userID;
        }

        public String getSupportID() {
            return supportID;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
