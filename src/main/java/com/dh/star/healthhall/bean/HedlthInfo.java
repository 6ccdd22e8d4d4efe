/*
 * Holds the hall information reply as fastjson fills it. The outer object stays local, while
 * DataBean and InfoBean travel between screens.
 */
package com.dh.star.healthhall.bean;

import java.io.Serializable;

/**
 * 健康馆信息（healthcenterInfo 返回）。The data part and its info are passed to the edit and
 * preview screens in a Bundle, so they are Serializable.
 */
public class HedlthInfo {
    /**
     * Null when the reply has no data object, so callers check it before reading info.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A fixed serialVersionUID keeps objects written to a Bundle readable after compatible
         * changes to the class, such as added fields.
         */
        private static final long serialVersionUID = -3631268459037832318L;

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean implements Serializable {
            private static final long serialVersionUID = -2325940844427439548L;

            /**
             * A JSON text of its own: {"articleID":..., "imgUrl":...}.
             */
            private String head_img;
            private String name;
            private String desc;
            /**
             * The three counters are ints, so a missing key leaves 0 rather than null.
             */
            private int scan_count;
            private int order_count;
            private int sale_count;
            private String teamLevel;

            public String getHead_img() {
                return head_img;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public int getScan_count() {
                return scan_count;
            }

            public int getOrder_count() {
                return order_count;
            }

            public int getSale_count() {
                return sale_count;
            }

            public String getTeamLevel() {
                return teamLevel;
            }
        }
    }
}
