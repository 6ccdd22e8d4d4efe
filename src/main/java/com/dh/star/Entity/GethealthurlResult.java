/*
 * Holds a nested result whose payload is a single pair of user id and URL. The envelope (client
 * type, signature, app type, int version and timestamp) wraps a DataEntity with message, success
 * and session, and that DataEntity wraps a UserdataEntity holding the two strings. Accessors only
 * store and return values, and the URL is kept as plain text with no format check. Both nested
 * types are non-static inner classes, so direct construction needs an enclosing object, as in
 * result.new DataEntity() and then data.new UserdataEntity().
 */
package com.dh.star.Entity;

public class GethealthurlResult {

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

    public class DataEntity {

        private String msg;
        /**
         * userdata is null until setUserdata is called, so a chain like
         * getData().getUserdata().getUrl() throws NullPointerException if either level was never
         * set.
         */
        private UserdataEntity userdata;
        private int success;
        private int session;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUserdata(UserdataEntity userdata) {
            this.userdata = userdata;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public String getMsg() {
            return msg;
        }

        public UserdataEntity getUserdata() {
            return userdata;
        }

        public int getSuccess() {
            return success;
        }

        public int getSession() {
            return session;
        }

        public class UserdataEntity {

            private String userid;
            private String url;

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getUserid() {
                return userid;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
