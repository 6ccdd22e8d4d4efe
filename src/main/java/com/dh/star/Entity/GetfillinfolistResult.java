package com.dh.star.Entity;

import java.util.List;

/**
 * Reply of getfillinfolist.php: the names of the buyer details that must be filled in. success 0
 * means the call worked, else msg tells why.
 */
public class GetfillinfolistResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int success;
        private String msg;
        private List<String> infodata;

        public int getSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public List<String> getInfodata() {
            return infodata;
        }
    }
}
