package com.dh.star.Entity;

/**
 * Request envelope of setmycity.php: the city a user chose. data stays null until setData is
 * called.
 */
public class Setmycity {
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
        private String userid;
        private String city;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
