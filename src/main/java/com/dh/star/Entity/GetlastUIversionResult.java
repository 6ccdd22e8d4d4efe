package com.dh.star.Entity;

/**
 * Reply of getlastUIversion.php: the id and version of the newest home-page UI (comid, comversion)
 * and the base version it builds on. success 0 means the call worked, else msg tells why.
 */
public class GetlastUIversionResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int success;
        private String msg;
        private InfoBean info;

        public int getSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String comid;
            private int comversion;
            private String baseversion;

            public String getComid() {
                return comid;
            }

            public int getComversion() {
                return comversion;
            }

            public String getBaseversion() {
                return baseversion;
            }
        }
    }
}
