package com.dh.star.Entity;

/**
 * Request envelope of getuseridinfo.php: asks, for a salesman (supportid), the user id that belongs
 * to a name and mobile number. data stays null until setData is called.
 */
public class Getuseridinfo {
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
     * Returns a new DataBean bound to this request on every call; it is not stored, pass it to
     * setData to keep it.
     */
    public DataBean getDataBean() {
        return new DataBean();
    }

    public class DataBean {
        private String supportid;
        private int session;
        private String username;
        private String mobile;

        public void setSupportid(String supportid) {
            this.supportid = supportid;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
