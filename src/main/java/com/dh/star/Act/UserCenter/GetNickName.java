package com.dh.star.Act.UserCenter;

/**
 * SOAP reply of the salesman lookup: the salesman's nickname and support id in data; retCode "0"
 * means the call worked ("10100": the user id does not exist), else retMsg tells why.
 */
public class GetNickName {
    private String retCode;
    private String retMsg;
    private DataBean data;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String supportID;

        public String getNickname() {
            return nickname;
        }

        public String getSupportID() {
            return supportID;
        }
    }
}
