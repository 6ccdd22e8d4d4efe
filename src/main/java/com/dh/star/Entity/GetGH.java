package com.dh.star.Entity;

/**
 * SOAP reply of ymghService: retCode "0" means the call worked, with the address of the
 * registration page in ghUrl.
 */
public class GetGH {
    private String retCode;
    private String ghUrl;

    public String getRetCode() {
        return retCode;
    }

    public String getGhUrl() {
        return ghUrl;
    }
}
