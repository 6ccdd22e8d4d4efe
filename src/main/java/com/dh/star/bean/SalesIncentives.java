/*
 * Holds one sales-income entry, filled by deserialization and exposed only through getters, with
 * no setters.
 */
package com.dh.star.bean;

/**
 * 销售收益的一条记录（SALES_INCENTIVES 返回的 list 元素）。time is the purchase time in
 * milliseconds; state 0 待到账, 1 已到账; smallType selects draw (0) or smallDraw (1).
 */
public class SalesIncentives {
    private String userName;
    private String price;
    private String proName;
    /**
     * A long because millisecond times exceed the int range.
     */
    private long time;
    private int counts;
    private int state;
    /**
     * Selects the commission text: 0 reads getDraw() and 1 reads getSmallDraw(); any other value
     * matches neither.
     */
    private int smallType;
    private String draw;
    private String smallDraw;

    public String getUserName() {
        return userName;
    }

    public String getPrice() {
        return price;
    }

    public String getProName() {
        return proName;
    }

    public long getTime() {
        return time;
    }

    public int getCounts() {
        return counts;
    }

    public int getState() {
        return state;
    }

    public int getSmallType() {
        return smallType;
    }

    public String getDraw() {
        return draw;
    }

    public String getSmallDraw() {
        return smallDraw;
    }
}
