package com.dh.star.Entity;

/**
 * Request of the hospital list of a city.
 */
public class SetHospital {
    private String provinceId;
    private String cityId;

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
