package com.dh.star.Entity;

/**
 * Request envelope of getallUIinfo.php: asks for the whole home-page UI of a version (comid,
 * comversion, baseversion). version and timestamp are text here. data stays null until setData is
 * called.
 */
public class GetallUIinfo {
    private String apptype;
    private String clienttype;
    private String signature;
    private String version;
    private String timestamp;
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

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(String timestamp) {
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
        private String comid;
        private String comversion;
        private int baseversion;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setComid(String comid) {
            this.comid = comid;
        }

        public void setComversion(String comversion) {
            this.comversion = comversion;
        }

        public void setBaseversion(int baseversion) {
            this.baseversion = baseversion;
        }
    }
}
