/*
 * Holds card number, card password and session id as Strings with no validation. It has no
 * toString, so logging it shows only the class name and hash code, not the password.
 */
package com.dh.star.Entity;

public class GetCard {
    private String card_num;//卡号
    private String card_pwd;//卡密码
    private String sessionid;//会话

    public String getCard_pwd() {
        return card_pwd;
    }

    public void setCard_pwd(String card_pwd) {
        this.card_pwd = card_pwd;
    }

    public void setCard_num(String card_num) {
        this.card_num = card_num;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getSessionid() {
        return sessionid;
    }
}
