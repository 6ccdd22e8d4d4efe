package com.dh.star.Entity;

/**
 * One administrative area of the local area table: its code (areaid), name and the code of the area
 * it lies in (parentid, "0" for a province). id is the table's row key.
 */
public class GetAreaList {
    private int id;
    private String areaid;
    private String name;
    private String parentid;

    public String getAreaid() {
        return areaid;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "GetAreaList{" +
                "areaid='" + areaid + '\'' +
                ", name='" + name + '\'' +
                ", parentid='" + parentid + '\'' +
                '}';
    }
}
