package com.dh.star.Entity;

/**
 * SOAP reply of activeymCard: retCode "0" means the card was activated.
 */
public class GetActivityCard {
    private String retCode;

    public String getRetCode() {
        return retCode;
    }
}
