package com.dh.star.Entity;

/**
 * Request of a user's feedback: the text, the mobile number to answer and the client type ("0" is
 * this app).
 */
public class SetSuggest {
    private String userID;
    private String mobile;
    private String content;
    private String clientType;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
