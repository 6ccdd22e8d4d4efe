/*
 * Holds the profile figures of the signed-in user: name, contact, money values, team and invite
 * data, point counts, verification state and level. It has only plain getters and setters, so
 * nothing here parses or checks the values.
 */
package com.dh.star.bean;

import java.io.Serializable;

/**
 * 个人信息（GRXX 返回）。Passed to the withdraw screen as the "userinfo" extra, so it is
 * Serializable. Money values are strings with two decimals, e.g. "0.00"; state 0 认证中, 1 已认证,
 * 2 未通过, 11 未认证; level is "0" to "5".
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = -8140394221817667705L;

    private String name;
    /**
     * balance, profit and sumearn are strings, so parse them before comparing or adding, because
     * string order differs from numeric order: "9.00" sorts after "10.00".
     */
    private String balance;
    private String profit;
    private int team;
    private String invite;
    private int point;
    /**
     * State codes are not contiguous, since 11 follows 2, so a range check such as state <= 2 does
     * not cover every case.
     */
    private int state;
    /**
     * Level is text, e.g. "3", so it needs Integer.parseInt before it is compared as a number.
     */
    private String level;
    private String openid;
    private String mobile;
    private String sumearn;
    /**
     * Points are ints while the money values are strings, so the two need different handling.
     */
    private int sumpoint;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSumearn() {
        return sumearn;
    }

    public void setSumearn(String sumearn) {
        this.sumearn = sumearn;
    }

    public int getSumpoint() {
        return sumpoint;
    }

    public void setSumpoint(int sumpoint) {
        this.sumpoint = sumpoint;
    }
}
