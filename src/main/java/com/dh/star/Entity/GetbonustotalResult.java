/*
 * Holds a nested result in which envelope fields (client type, signature, app type, int version
 * and timestamp) wrap a DataEntity with message, success and session. Its UserdataEntity gives an
 * overall total and count, a start/end range as text, and a list of MonthdataEntity entries, each
 * with its own total, count, year, month and int start and end. Accessors only store and return
 * values; no totals are summed or checked here, so keeping the overall figures consistent with the
 * monthly list rests with whoever fills the object. All nested types are non-static inner classes,
 * and none implements Serializable.
 */
package com.dh.star.Entity;

import java.util.List;

public class GetbonustotalResult {

    private String clienttype;
    private DataEntity data;
    private String signature;
    private String apptype;
    private int version;
    private int timestamp;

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

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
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

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Building one directly needs an enclosing GetbonustotalResult, as in result.new DataEntity().
     * If the outer reference is null, that expression throws NullPointerException.
     */
    public class DataEntity {

        private String msg;
        private UserdataEntity userdata;
        private int success;
        private int session;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUserdata(UserdataEntity userdata) {
            this.userdata = userdata;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public String getMsg() {
            return msg;
        }

        public UserdataEntity getUserdata() {
            return userdata;
        }

        public int getSuccess() {
            return success;
        }

        public int getSession() {
            return session;
        }

        public class UserdataEntity {

            private double total;
            private String endtime;
            /**
             * monthcount and count are independent ints, and nothing ties monthcount to the size
             * of monthdata. Code that walks the months should use the list itself, which is null
             * if it was never set.
             */
            private int monthcount;
            private List<MonthdataEntity> monthdata;
            private int count;
            private String supportid;
            private String starttime;

            public void setTotal(double total) {
                this.total = total;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public void setMonthcount(int monthcount) {
                this.monthcount = monthcount;
            }

            /**
             * Keeps the caller's list reference rather than a copy.
             */
            public void setMonthdata(List<MonthdataEntity> monthdata) {
                this.monthdata = monthdata;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setSupportid(String supportid) {
                this.supportid = supportid;
            }

            public void setStarttime(String starttime) {
                this.starttime = starttime;
            }

            public double getTotal() {
                return total;
            }

            public String getEndtime() {
                return endtime;
            }

            public int getMonthcount() {
                return monthcount;
            }

            public List<MonthdataEntity> getMonthdata() {
                return monthdata;
            }

            public int getCount() {
                return count;
            }

            public String getSupportid() {
                return supportid;
            }

            public String getStarttime() {
                return starttime;
            }

            public class MonthdataEntity {

                /**
                 * The per-month total is a double like the overall total, but nothing here makes
                 * the monthly totals add up to UserdataEntity.total. Doubles may also not sum
                 * exactly: 0.1 + 0.2 gives 0.30000000000000004.
                 */
                private double total;
                /**
                 * month and year are separate ints with no range check, so any value is stored as
                 * given, including 0 when unset.
                 */
                private int month;
                private int year;
                private int count;
                /**
                 * Start and end are ints at this level, while the enclosing UserdataEntity holds
                 * them as Strings, so moving a range between the two levels needs an explicit
                 * conversion.
                 */
                private int starttime;
                private int endtime;

                public void setTotal(double total) {
                    this.total = total;
                }

                public void setMonth(int month) {
                    this.month = month;
                }

                public void setYear(int year) {
                    this.year = year;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setStarttime(int starttime) {
                    this.starttime = starttime;
                }

                public void setEndtime(int endtime) {
                    this.endtime = endtime;
                }

                public double getTotal() {
                    return total;
                }

                public int getMonth() {
                    return month;
                }

                public int getYear() {
                    return year;
                }

                public int getCount() {
                    return count;
                }

                public int getStarttime() {
                    return starttime;
                }

                public int getEndtime() {
                    return endtime;
                }
            }
        }
    }
}
