package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * SOAP reply of getymUserServices: the services a user holds. retCode "0" means the call worked.
 */
public class GetMyServiceResult {
    private String retCode;
    private DataBean data;

    public String getRetCode() {
        return retCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ServicesBean> services;

        public List<ServicesBean> getServices() {
            return services;
        }

        /**
         * One service the user holds: its type code, the time it starts (seconds) and its hotline.
         * Serializable, as it travels in Intents.
         */
        public static class ServicesBean implements Serializable {
            private String ymServerType;
            private int validStarttime;
            private String hottel;

            public String getYmServerType() {
                return ymServerType;
            }

            public int getValidStarttime() {
                return validStarttime;
            }

            public String getHottel() {
                return hottel;
            }
        }
    }
}
