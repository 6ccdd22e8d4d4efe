package com.dh.star.Entity;

/**
 * SOAP reply of a service request: retCode "0" means it was accepted, "40302" that the user lacks
 * the service, "40310" that this number already has a booking.
 */
public class GetJBZX {
    private String retCode;

    public String getRetCode() {
        return retCode;
    }
}
