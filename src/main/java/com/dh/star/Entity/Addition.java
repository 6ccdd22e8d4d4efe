package com.dh.star.Entity;

import java.io.Serializable;

/**
 * An extra contact of a support person (element of GetServiceSupport.addition): a label and a
 * mobile number. Serializable because GetServiceSupport travels in an Intent.
 */
public class Addition implements Serializable {
    private String name;
    private String mobile;

    @Override
    public String toString() {
        return "Addition{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
