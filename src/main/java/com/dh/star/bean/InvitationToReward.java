package com.dh.star.bean;

/**
 * 邀请奖励记录（SALES_INVITE 返回的 list 元素）。level 0-5 is the invitee's rank, timestamp is in
 * seconds.
 */
public class InvitationToReward {
    private int level;
    private int count;
    private int reward;
    private int timestamp;

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public int getReward() {
        return reward;
    }

    public int getTimestamp() {
        return timestamp;
    }
}
