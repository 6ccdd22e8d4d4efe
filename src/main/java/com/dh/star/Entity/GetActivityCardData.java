/*
 * Holds a card number and an activation time, both as unchecked Strings, with a toString for
 * logging.
 */
package com.dh.star.Entity;

/***
 * 功能描述：激活卡查询的返回值
 */

public class GetActivityCardData {
    private String cardNum;
    /**
     * activetime is text, so comparing times needs parsing.
     */
    private String activetime;

    @Override
    public String toString() {
        // Unset fields print as null, e.g. cardNum='null'.
        return "GetActivityCardData{" +
                "cardNum='" + cardNum + '\'' +
                ", activetime='" + activetime + '\'' +
                '}';
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getActivetime() {
        return activetime;
    }

    public void setActivetime(String activetime) {
        this.activetime = activetime;
    }
}
