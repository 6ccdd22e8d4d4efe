package com.dh.star.Entity;

/**
 * One row of a contact list: a label and the phone number (or other text) shown beside it.
 */
public class AClass {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
