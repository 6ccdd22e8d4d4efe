package com.dh.star.Entity;

/**
 * Reply of getuseridinfo.php: the user id found for a name and mobile number. success 0 means the
 * call worked, else msg tells why.
 */
public class GetuseridinfoResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int success;
        private String msg;
        private String userid;

        public int getSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public String getUserid() {
            return userid;
        }
    }
}
