package com.dh.star.Entity;

/**
 * Reply of getpaystate.php: paystate 0 paid, 1 failed, anything else still waiting. success 0 means
 * the call worked, else msg tells why.
 */
public class GetpaystateResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int success;
        private String msg;
        private int paystate;

        public int getSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public int getPaystate() {
            return paystate;
        }
    }
}
