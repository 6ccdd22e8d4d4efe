package com.dh.star.Entity;

/**
 * SOAP reply that carries only a result code: retCode "0" means the call worked.
 */
public class GetSuggest {
    private String retCode;

    public String getRetCode() {
        return retCode;
    }
}
