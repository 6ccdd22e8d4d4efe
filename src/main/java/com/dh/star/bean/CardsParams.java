/*
 * Request parameters for applying for service cards: the user ID and a list of Card entries, one
 * per product, held in plain fields with getters and setters.
 */
package com.dh.star.bean;

import java.util.List;

/**
 * 申请服务卡参数：用户ID和每个商品的卡片（servicesID、count）。
 */
public class CardsParams {
    private String userID;
    private List<Card> cards;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }
}
