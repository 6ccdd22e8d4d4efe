/*
 * Returns the current Unix time in whole seconds as decimal text.
 */
package com.dh.star.Entity;

public class GetTimeStamp {
    public String genTimeStamp() {
        return System.currentTimeMillis() / 1000 + "";
    }
}
