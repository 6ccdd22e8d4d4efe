/*
 * Holds a mutable static environment switch; FirstApiConts reads it once while building its URLs.
 */
package com.dh.star.firstpage.firstapi;

/**
 * 功能：环境类
 */

public abstract class FirstEnviromentConst {

    //环境参数
    public enum FirstEnvironment {
        INNER,
        DEV,
        DEBUG,
        PRODUCT,
    }
    public static FirstEnvironment firstEnvironment = FirstEnvironment.DEBUG;

}
