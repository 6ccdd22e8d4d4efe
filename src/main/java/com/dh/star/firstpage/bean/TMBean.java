/*
 * Holds a parsed special-offer reply: the outer object wraps data, whose info list has one entry
 * per offer. Every class is plain getters and setters with no logic; a field never set stays null,
 * and point stays 0.
 */
package com.dh.star.firstpage.bean;

import java.util.List;

/**
 * 今日特卖: the reply envelope with the special offers in data.info.
 */
public class TMBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Wrapper between the reply and its list of offers.
     */
    public static class DataEntity {
        /**
         * Null when never set, so readers check it before iterating.
         */
        private List<InfoEntity> info;

        public List<InfoEntity> getInfo() {
            return info;
        }

        public void setInfo(List<InfoEntity> info) {
            this.info = info;
        }

        /**
         * One offer: name, price, points and picture url.
         */
        public static class InfoEntity {
            private String name;
            /**
             * Kept as text, so any arithmetic needs parsing first.
             */
            private String price;
            /**
             * Whole points only.
             */
            private int point;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
