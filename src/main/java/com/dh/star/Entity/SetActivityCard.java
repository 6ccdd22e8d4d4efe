/*
 * Carries a request with userID, cardNum, cardPwd, address and activeType as plain strings, each
 * set and read through its own accessor.
 */
package com.dh.star.Entity;

public class SetActivityCard {
    private String userID;
    private String cardNum;
    /**
     * Prints userID, cardNum, cardPwd and address but not activeType; a new field shows up here
     * only if it is added by hand.
     */
    @Override
    public String toString() {
        return "SetActivityCard{" +
                "userID='" + userID + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", cardPwd='" + cardPwd + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    private String activeType;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
    }

    private String cardPwd;
    private String address;
    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
