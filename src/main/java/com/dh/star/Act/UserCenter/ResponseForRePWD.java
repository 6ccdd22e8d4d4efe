package com.dh.star.Act.UserCenter;

/**
 * SOAP reply of the password change: retCode "0" means the password was changed.
 */
public class ResponseForRePWD {
    private String retCode;

    public String getRetCode() {
        return retCode;
    }
}
