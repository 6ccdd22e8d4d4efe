package com.dh.star.Entity;

/**
 * Request of ymghService (self-service registration and symptom booking) for a user.
 */
public class ymgh {
    private String userID;

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
