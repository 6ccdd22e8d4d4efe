/*
 * Holds endpoint URL strings as public static fields; since they are not final, any code can
 * reassign them at runtime, and readers always see the current value.
 */
package com.dh.star.firstpage.api;

public class API {
    public static String AD = "http://203.0.113.10:8081/TransferServer/saler/getSlideShow";
    public static String TGCP = "http://server.transfer.example:8081/TransferServer/saler/getSalesProduct";
    public static String GRXX = "http://server.transfer.example:8081/TransferServer/saler/getSalesState";
    public static String GRFX = "http://server.transfer.example:8081/TransferServer/saler/getShareMaterial";
    public static String RMYP = "http://server.transfer.example:8081/TransferServer/product/getProductType";
}
