package com.dh.star.Entity;

/**
 * Request of an SMS code to a mobile number; platform "0" is this app.
 */
public class SetSendCode {
    private String mobile;
    private String platform;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
