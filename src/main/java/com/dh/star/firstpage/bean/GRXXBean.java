/*
 * Plain data holder for another response envelope with the same outer fields as the other beans,
 * but here DataEntity holds one InfoEntity rather than a list. InfoEntity gathers a name, openid,
 * mobile and several amounts and counters, some kept as text (balance, await, sumearn) and some as
 * int (point, sumpoint, state). There is no logic or validation anywhere; getters return what
 * setters last stored, and a field never set reads as null or 0.
 */
package com.dh.star.firstpage.bean;

/**
 * 功能：个人信息Bean
 */

public class GRXXBean {
    private String clienttype;
    /**
     * Null until setData is called, so a chain like getData().getInfo().getName() needs a null
     * check at each step.
     */
    private DataEntity data;
    private String signature;
    private String apptype;
    private int version;
    private int timestamp;

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getClienttype() {
        return clienttype;
    }

    public DataEntity getData() {
        return data;
    }

    public String getSignature() {
        return signature;
    }

    public String getApptype() {
        return apptype;
    }

    public int getVersion() {
        return version;
    }

    public static class DataEntity {
        private String msg;
        /**
         * Success is text rather than a boolean, so testing it means a string comparison.
         */
        private String success;
        /**
         * A single InfoEntity here, not a list as in ADBean, so each envelope of this type carries
         * at most one record.
         */
        private InfoEntity info;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setInfo(InfoEntity info) {
            this.info = info;
        }

        public String getMsg() {
            return msg;
        }

        public String getSuccess() {
            return success;
        }

        public InfoEntity getInfo() {
            return info;
        }

        public static class InfoEntity {
            /**
             * Amounts held as String cannot take part in arithmetic directly; a caller has to
             * parse them first, e.g. "12.5" into a number.
             */
            private String balance;
            /**
             * Point and sumpoint are separate ints with no link kept between them; setting one
             * leaves the other unchanged, so sumpoint can be lower than point.
             */
            private int point;
            private String name;
            /**
             * State is a bare int with no named values and no range check; an unset state reads as
             * 0, the same as an explicit 0.
             */
            private int state;
            private String openid;
            private String mobile;
            private String await;
            private String sumearn;
            private int sumpoint;

            public void setSumpoint(int sumpoint) {
                this.sumpoint = sumpoint;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public void setAwait(String await) {
                this.await = await;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public void setSumearn(String sumearn) {
                this.sumearn = sumearn;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getSumpoint() {
                return sumpoint;
            }

            public String getBalance() {
                return balance;
            }

            public int getPoint() {
                return point;
            }

            public String getAwait() {
                return await;
            }

            public String getName() {
                return name;
            }

            public int getState() {
                return state;
            }

            public String getOpenid() {
                return openid;
            }

            public String getSumearn() {
                return sumearn;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
