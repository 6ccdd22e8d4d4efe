/*
 * Plain data holder for a response envelope: the outer object carries client metadata and a
 * DataEntity, which carries a message, a success flag and a list of InfoEntity items, each pairing
 * a product id with a url and an image. No method has logic; each getter returns whatever its
 * setter last stored, and any field never set reads as null or 0.
 */
package com.dh.star.firstpage.bean;

import java.util.List;

public class ADBean {

    private String clienttype;
    /**
     * Null until setData runs, so callers reading getData().getInfo() must check both levels.
     */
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
     * Static nested class, so instances need no enclosing ADBean and can be built on their own.
     */
    public static class DataEntity {
        private String msg;
        /**
         * Success is kept as text, not a boolean, so callers must compare strings to test it.
         */
        private String success;
        /**
         * The getter returns this same list reference, not a copy, so changes a caller makes to it
         * show in the bean; it stays null until setInfo is called.
         */
        private List<InfoEntity> info;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public void setInfo(List<InfoEntity> info) {
            this.info = info;
        }

        public String getMsg() {
            return msg;
        }

        public String getSuccess() {
            return success;
        }

        public List<InfoEntity> getInfo() {
            return info;
        }

        public static class InfoEntity {
            private String productID;
            private String url;
            private String img;

            public void setProductID(String productID) {
                this.productID = productID;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getProductID() {
                return productID;
            }

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
