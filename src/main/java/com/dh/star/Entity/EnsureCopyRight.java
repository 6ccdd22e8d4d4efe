package com.dh.star.Entity;

public class EnsureCopyRight {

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
     * Returns a new inner DataEntity bound to this object on every call. It is not stored, so two
     * calls give two separate objects and data stays null until setData runs.
     */
    public DataEntity getDataEntity(){
        return  new DataEntity();
    }


   public class DataEntity {

        private String copyrightid;
        /**
         * session is an int here while the other ids are Strings, so each must be set with its own
         * type.
         */
        private int session;
        private String comid;
        private String userid;
        private String supportID;

       public String getSupportID() {
           return supportID;
       }

       public void setSupportID(String supportID) {
           this.supportID = supportID;
       }

       public void setCopyrightid(String copyrightid) {
            this.copyrightid = copyrightid;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public void setComid(String comid) {
            this.comid = comid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getCopyrightid() {
            return copyrightid;
        }

        public int getSession() {
            return session;
        }

        public String getComid() {
            return comid;
        }

        public String getUserid() {
            return userid;
        }
    }
}
