/*
 * Holds one public, non-final static URL string for the sales bind request.
 */
package com.dh.star.myself.a.api;

public class API {

    public static String RZ = "http://203.0.113.10:8081/TransferServer/saler/sales3Bind";

}
