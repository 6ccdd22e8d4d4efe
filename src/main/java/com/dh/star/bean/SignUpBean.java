/*
 * Mirrors a nested reply, data and then info, so reading the order takes getData().getInfo();
 * either level is null when it is absent. There are only getters, so deserialization fills it.
 */
package com.dh.star.bean;

/**
 * 活动报名信息：用户购买该活动商品的订单（商品名、收货人、电话、赠品）。
 */
public class SignUpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private String proName;
            private String receName;
            private String mobile;
            /**
             * A String rather than a boolean, so its values arrive as text from the reply.
             */
            private String hasPresent;

            public String getProName() {
                return proName;
            }

            public String getReceName() {
                return receName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getHasPresent() {
                return hasPresent;
            }
        }
    }
}
