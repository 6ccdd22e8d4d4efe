package com.dh.star.Entity;

/**
 * Reply of the escort-booking service. success 0 or 1 means the reply was read; retCode then tells
 * the outcome ("0" booked, "40302" no such service, "40310" this number already has a booking, with
 * the offer in info), else retMsg tells why.
 */
public class YmpzServiceResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int success;
        private String retCode;
        private String retMsg;
        private InfoBean info;

        public int getSuccess() {
            return success;
        }

        public String getRetCode() {
            return retCode;
        }

        public String getRetMsg() {
            return retMsg;
        }

        public InfoBean getInfo() {
            return info;
        }

        /**
         * The offer sent with retCode "40310": a product of the 搭赠 list (DZobj), passed on as JSON
         * to the purchase screen.
         */
        public static class InfoBean extends DZobj {
        }
    }
}
