/*
 * Holds a payment order: userID, serial, alltotal, payment, clientType and a list of setGoods
 * items. Each field has a getter and setter, and toString prints every field, with goods printed
 * through the list's own toString.
 */
package com.dh.star.Entity;

import java.util.List;

public class SetPayOrder {
    private String serial;

    @Override
    public String toString() {
        return "SetPayOrder{" +
                "userID='" + userID + '\'' +
                ", serial='" + serial + '\'' +
                ", alltotal='" + alltotal + '\'' +
                ", payment='" + payment + '\'' +
                ", clientType='" + clientType + '\'' +
                ", goods=" + goods +
                '}';
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    private String userID;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * A double, so amounts are binary floating point; for example 0.1 + 0.2 evaluates to
     * 0.30000000000000004.
     */
    public double getAlltotal() {
        return alltotal;
    }

    public void setAlltotal(double alltotal) {
        this.alltotal = alltotal;
    }

    private double alltotal;

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    private String payment;

    private String clientType;

    public List<setGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<setGoods> goods) {
        this.goods = goods;
    }

    /**
     * getGoods returns the same list passed to setGoods, not a copy, and returns null until
     * setGoods is called.
     */
    private List<setGoods> goods;
}
