package com.dh.star.Entity;

/**
 * SOAP reply of getymUserServices: retCode "0" means the call worked, with the user's services in
 * data.
 */
public class GetMyService {
    private String retCode;
    private GetMyServiceData data;

    public String getRetCode() {
        return retCode;
    }

    public GetMyServiceData getData() {
        return data;
    }
}
