/*
 * Models a request whose data part carries a session, integer start and count values, and
 * supportid, searchtimestamp and userid strings, wrapped in an envelope with client and app type,
 * signature, version and timestamp. DataEntity is a non-static inner class, so the caller creates
 * it through getDataEntity, sets its fields and hands it to setData.
 */
package com.dh.star.Entity;

public class GetSailsInfo {


    /**
     * clienttype : ClientPC
     * data : {"session":12345,"start":0,"count":101,"supportid":"","searchtimestamp":"","userid":""}
     * signature : 1d94ab9ac44bbc871ca6ba96d1f3e6d7
     * apptype : MAXWELL
     * version : 3
     * timestamp : 13102414
     */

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
     * Builds a new, unattached DataEntity on each call; the data field changes only through
     * setData.
     */
    public DataEntity getDataEntity(){
        DataEntity dataEntity = new DataEntity();
        return dataEntity;
    }

    public class DataEntity {
        /**
         * session : 12345
         * start : 0
         * count : 101
         * supportid :
         * searchtimestamp :
         * userid :
         */

        private int session;
        /**
         * start and count are ints with no bounds check, so negative or zero values are sent as
         * given; in the sample start is 0 and count is 101.
         */
        private int start;
        private int count;
        private String supportid;
        /**
         * A String, unlike the int timestamp on the envelope, so moving a value between the two
         * needs parsing or formatting; the sample leaves it empty.
         */
        private String searchtimestamp;
        private String userid;

        public void setSession(int session) {
            this.session = session;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setSupportid(String supportid) {
            this.supportid = supportid;
        }

        public void setSearchtimestamp(String searchtimestamp) {
            this.searchtimestamp = searchtimestamp;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public int getSession() {
            return session;
        }

        public int getStart() {
            return start;
        }

        public int getCount() {
            return count;
        }

        public String getSupportid() {
            return supportid;
        }

        public String getSearchtimestamp() {
            return searchtimestamp;
        }

        public String getUserid() {
            return userid;
        }
    }
}
