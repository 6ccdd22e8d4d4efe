package com.dh.star.Entity;

/**
 * Reply of getmycity.php: the city the user set (isset 1) or none (isset 0). success 0 means the
 * call worked, else msg tells why.
 */
public class GetmycityResult {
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
            private int isset;
            private String city;

            public int getIsset() {
                return isset;
            }

            public String getCity() {
                return city;
            }
        }
    }
}
