package com.dh.star.Entity;

/**
 * SOAP reply of regUserXN_YM: retCode "0" means the user was registered, else retMsg tells why
 * ("20001": the mobile number is registered already).
 */
public class RegisterResult {
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }
}
