package com.dh.star.Entity;

/**
 * Request envelope of getusertradeinfo.php: one page (start, count) of a user's purchases between
 * two timestamps (seconds, as text). data stays null until setData is called.
 */
public class Getusertradeinfo {
    private String apptype;
    private String clienttype;
    private String signature;
    private int version;
    private int timestamp;
    private DataBean data;

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns a new DataBean bound to this request; pass it to setData to keep it.
     */
    public DataBean newDataBean() {
        return new DataBean();
    }

    public class DataBean {
        private int session;
        private String userid;
        private String starttimestamp;
        private String endtimestamp;
        private int start;
        private int count;

        public void setSession(int session) {
            this.session = session;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setStarttimestamp(String starttimestamp) {
            this.starttimestamp = starttimestamp;
        }

        public void setEndtimestamp(String endtimestamp) {
            this.endtimestamp = endtimestamp;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
