/*
 * Holds the fields of a request body: client type, app type, signature, version and timestamp at
 * the top level, plus a nested DataEntity with answer, session, support, question and user ids.
 * The field names match the keys in the class comment, so Gson can map them by name. Values are
 * set through setters and read through getters; nothing is checked or defaulted here.
 */
package com.dh.star.Act;

public class Dofeedback {

    /**
     * clienttype : android
     * data : {"answer":"答案","session":"session","supportid":"问题ID","cum_id":"问题ID","userid":"用户ID"}
     * signature :
     * apptype : xn
     * version : int
     * timestamp : int
     */

    private String clienttype;
    /**
     * Stays null until setData is called; getDataEntity does not fill it.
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
     * Returns a fresh, empty DataEntity on each call and keeps no reference to it. Changes to the
     * result reach this object only after it is passed to setData.
     */
    public DataEntity getDataEntity(){
        DataEntity dataEntity = new DataEntity();
        return dataEntity;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing Dofeedback; that
     * is why getDataEntity is the way to create one.
     */
    public  class DataEntity {
        /**
         * answer : 答案
         * session : session
         * supportid : 问题ID
         * cum_id : 问题ID
         * userid : 用户ID
         */

        private String answer;
        /**
         * session is an int while the other ids are strings, so a numeric session must fit in 32
         * bits.
         */
        private int session;
        private String supportid;
        private String cum_id;
        private String userid;

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setSession(int session) {
            this.session = session;
        }

        public void setSupportid(String supportid) {
            this.supportid = supportid;
        }

        public void setCum_id(String cum_id) {
            this.cum_id = cum_id;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getAnswer() {
            return answer;
        }

        public int getSession() {
            return session;
        }

        public String getSupportid() {
            return supportid;
        }

        public String getCum_id() {
            return cum_id;
        }

        public String getUserid() {
            return userid;
        }
    }
}
