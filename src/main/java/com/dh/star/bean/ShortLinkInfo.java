/*
 * Wraps the share text for a material's short link; it is one string and stays null until set.
 */
package com.dh.star.bean;

/**
 * 分享素材的短链接文案。
 */
public class ShortLinkInfo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
