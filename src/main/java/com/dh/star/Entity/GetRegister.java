package com.dh.star.Entity;

/**
 * SOAP reply of regUserXN_YM read for the new user: retCode "0" means the user was registered, with
 * the new user's id in data.userID.
 */
public class GetRegister {
    private String retCode;
    private DataBean data;

    public String getRetCode() {
        return retCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userID;

        public String getUserID() {
            return userID;
        }
    }
}
