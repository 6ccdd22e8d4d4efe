package com.dh.star.Entity;

/**
 * Reply of getqrcode.php: the address of the payment QR code. success 0 means the call worked, else
 * msg tells why.
 */
public class GetqrcodeResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int success;
        private String msg;
        private UserdataBean userdata;

        public int getSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public UserdataBean getUserdata() {
            return userdata;
        }

        public static class UserdataBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
