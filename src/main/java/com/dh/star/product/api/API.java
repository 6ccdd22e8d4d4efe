/*
 * Holds server endpoint addresses as public static, non-final strings, so any code can read or
 * reassign them at run time.
 */
package com.dh.star.product.api;

public class API {

    public static String YPLB = "http://api.example:8081/TransferServer/product/getproducttypes";

    public static String SXJ = "http://api.example:8081/TransferServer/product/modifyProductState";
    public static String SPXQ = "http://api.example:8081/TransferServer/product/getproductinfo";

    public static String ZJM = "http://logistics.example/addcart.php";

}
