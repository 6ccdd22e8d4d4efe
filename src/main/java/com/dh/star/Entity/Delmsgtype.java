package com.dh.star.Entity;

/**
 * Request envelope of the message calls of the wuliu v3 scripts (getmsginfo.php): a message type
 * (typenameid) of a user. data stays null until setData is called.
 */
public class Delmsgtype {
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
        private int typenameid;

        public void setSession(int session) {
            this.session = session;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setTypenameid(int typenameid) {
            this.typenameid = typenameid;
        }
    }
}
