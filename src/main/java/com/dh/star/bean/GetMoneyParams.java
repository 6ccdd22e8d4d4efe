/*
 * Carries one withdrawal request as plain get/set pairs with no checks; the sender reads the
 * values back through the getters.
 */
package com.dh.star.bean;

/**
 * 提现参数。money is in fen.
 */
public class GetMoneyParams {
    private String appid;
    private String openid;
    /**
     * Held as an int, so fractions cannot be expressed, and nothing here rejects zero or negative
     * values.
     */
    private int money;
    private String supportid;
    private String username;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getSupportid() {
        return supportid;
    }

    public void setSupportid(String supportid) {
        this.supportid = supportid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
