/*
 * Pairs a userID with a list of SetApplyServiceCards entries. Both this class and the element type
 * implement Serializable, so Java serialization can write the cards, provided the list
 * implementation is itself serializable.
 */
package com.dh.star.Entity;

import java.io.Serializable;
import java.util.List;

public class SetApplyService implements Serializable{
    private String userID;
    @Override
    public String toString() {
        return "SetApplyService{" +
                "userID='" + userID + '\'' +
                ", cards=" + cards +
                '}';
    }
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public List<SetApplyServiceCards> getCards() {
        return cards;
    }

    public void setCards(List<SetApplyServiceCards> cards) {
        this.cards = cards;
    }

    private List<SetApplyServiceCards> cards;

}
