package com.dh.star.bean;

/**
 * 平台奖励的一个月（SALESTEAM_MONTH 返回的 list 元素）。month ends with the two-digit month, e.g.
 * "201703"; state 0 待揭晓, 1 已结算; ratio is a fraction, shown times 100 as a percentage.
 */
public class PlatformRewards {
    private String month;
    private int state;
    private String sale;
    private int salecount;
    private String reward;
    private double ratio;
    private int level;

    public String getMonth() {
        return month;
    }

    public int getState() {
        return state;
    }

    public String getSale() {
        return sale;
    }

    public int getSalecount() {
        return salecount;
    }

    public String getReward() {
        return reward;
    }

    public double getRatio() {
        return ratio;
    }

    public int getLevel() {
        return level;
    }
}
