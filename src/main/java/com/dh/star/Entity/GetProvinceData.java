package com.dh.star.Entity;

/**
 * One region of a region list: its id and name (rergionName, as the service spells it).
 */
public class GetProvinceData {
    private String id;
    private String rergionName;

    public String getId() {
        return id;
    }

    public String getRergionName() {
        return rergionName;
    }
}
