/*
 * Holds a single provinceId string with a setter, a getter and a toString that prints it.
 */
package com.dh.star.Entity;

public class SetCity {
    private String provinceId;

    @Override
    public String toString() {
        return "SetCity{" +
                "provinceId='" + provinceId + '\'' +
                '}';
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceId() {
        return provinceId;
    }
}
