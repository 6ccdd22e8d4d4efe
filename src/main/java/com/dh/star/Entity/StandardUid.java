package com.dh.star.Entity;

/**
 * Request envelope of the wuliu v3 scripts that need only the user id (getzxinfo.php,
 * getproducttypes.php). data stays null until setData is called.
 */
public class StandardUid {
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
        private String userid;

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
