package com.dh.star.Entity;

import java.io.Serializable;

/**
 * One health service of the old home page: its type code (ymServerType, as the server names it),
 * the drawable id of its icon and its name. Serializable, as it travels in Intents. Not the
 * NewMain.Service screen.
 */
public class Service implements Serializable {
    private String ymServerType;
    private int img;
    private String serviceName;

    public String getYmServerType() {
        return ymServerType;
    }

    public void setYmServerType(String ymServerType) {
        this.ymServerType = ymServerType;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
