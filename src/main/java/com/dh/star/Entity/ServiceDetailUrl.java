/*
 * Pairs a Url string with a YmServerType string; both fields have package access, so classes in
 * this package can read them directly.
 */
package com.dh.star.Entity;

public class ServiceDetailUrl {
    String Url;
    String YmServerType;

    public String getYmServerType() {
        return YmServerType;
    }

    public void setYmServerType(String ymServerType) {
        YmServerType = ymServerType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
