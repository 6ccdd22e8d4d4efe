/*
 * One entry in a SetApplyService list: a servicesID string and an int count that reads 0 when
 * unset. toString prints both fields.
 */
package com.dh.star.Entity;

public class SetApplyServiceCards implements java.io.Serializable {
    private String servicesID;

    @Override
    public String toString() {
        return "SetApplyServiceCards{" +
                "servicesID='" + servicesID + '\'' +
                ", count=" + count +
                '}';
    }

    public String getServicesID() {
        return servicesID;
    }

    public void setServicesID(String servicesID) {
        this.servicesID = servicesID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int count;
}
