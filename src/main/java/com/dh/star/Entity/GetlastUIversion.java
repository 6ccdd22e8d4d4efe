package com.dh.star.Entity;

/**
 * Request envelope of getlastUIversion.php: asks for the latest home-page UI version for this user
 * and device (model, screen size in pixels, app build). version and timestamp are text here. data
 * stays null until setData is called.
 */
public class GetlastUIversion {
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
        private String deviceinfo;
        private int devicewidth;
        private int deviceheight;
        private int appbuild;

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setDeviceinfo(String deviceinfo) {
            this.deviceinfo = deviceinfo;
        }

        public void setDevicewidth(int devicewidth) {
            this.devicewidth = devicewidth;
        }

        public void setDeviceheight(int deviceheight) {
            this.deviceheight = deviceheight;
        }

        public void setAppbuild(int appbuild) {
            this.appbuild = appbuild;
        }
    }
}
