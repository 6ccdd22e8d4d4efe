package com.dh.star.Entity;

/**
 * Reply of setmycity.php. success 0 means the city was stored, else msg tells why.
 */
public class SetHotCityDataResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int success;
        private String msg;

        public int getSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }
    }
}
