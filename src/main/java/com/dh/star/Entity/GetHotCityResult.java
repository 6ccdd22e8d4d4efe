/*
 * Nests the reply as data, then info, then a list of cities with one name each, so callers walk
 * getData().getInfo().getCities().
 */
package com.dh.star.Entity;

import java.util.List;

/**
 * Reply of gethotcity.php: the hot cities. success 0 means the call worked, else msg tells why.
 */
public class GetHotCityResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so a reply without a success field reads as 0, the same as the worked value.
         */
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
            private List<CitiesBean> cities;

            public List<CitiesBean> getCities() {
                return cities;
            }

            public static class CitiesBean {
                private String city;

                public String getCity() {
                    return city;
                }
            }
        }
    }
}
