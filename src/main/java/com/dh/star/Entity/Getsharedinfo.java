package com.dh.star.Entity;

/**
 * Request envelope of getsharedinfo.php: asks for the share text of a product. Create the data as
 * request.new DataBean() and attach it with setData.
 */
public class Getsharedinfo {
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

    public class DataBean {
        private String userid;
        private int productid;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }
    }
}
