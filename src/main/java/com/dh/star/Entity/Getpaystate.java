package com.dh.star.Entity;

/**
 * Request envelope of getpaystate.php: asks whether the order with this serial, placed by a
 * salesman (supportid), is paid. data stays null until setData is called.
 */
public class Getpaystate {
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
        private int session;
        private String supportid;
        private String serial;

        public void setSession(int session) {
            this.session = session;
        }

        public void setSupportid(String supportid) {
            this.supportid = supportid;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }
    }
}
