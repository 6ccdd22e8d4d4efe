/*
 * Holds display data for one service: three int img values, a name, a detail URL string and
 * ymServerType, each with a plain getter and setter.
 */
package com.dh.star.Entity;

public class ServiceParticulars {
    /**
     * The fields have package access, so other classes in com.dh.star.Entity can read and write
     * them without the accessors; the int img fields default to 0.
     */
    int img1;
    int img2;
    int img3;
    String serviceName;
    String serviceDetailUrl;

    public String getServiceDetailUrl() {
        return serviceDetailUrl;
    }

    public void setServiceDetailUrl(String serviceDetailUrl) {
        this.serviceDetailUrl = serviceDetailUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getImg3() {
        return img3;
    }

    public void setImg3(int img3) {
        this.img3 = img3;
    }

    public int getImg2() {
        return img2;
    }

    public void setImg2(int img2) {
        this.img2 = img2;
    }

    public int getImg1() {
        return img1;
    }

    public void setImg1(int img1) {
        this.img1 = img1;
    }

    String ymServerType;

    public String getYmServerType() {
        return ymServerType;
    }

    public void setYmServerType(String ymServerType) {
        this.ymServerType = ymServerType;
    }
}
