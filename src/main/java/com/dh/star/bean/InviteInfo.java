package com.dh.star.bean;

/**
 * 我邀请的好友（MY_INVITATION 返回的 inviteInfo 元素）：the friend's name and mobile, and the
 * time the friend joined, in seconds.
 */
public class InviteInfo {
    private String name;
    private String mobile;
    private int timestamp;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getTimestamp() {
        return timestamp;
    }
}
