package com.dh.star.bean;

/**
 * 分享内容：标题、描述、链接和图片。shareType 10 shares to the WeChat targets, 2 to the QQ targets;
 * code comes with the SHARE_PRODUCT reply and goes into the share report.
 */
public class Share {
    private String title;
    private String desc;
    private String url;
    private String img;
    private int shareType;
    private String code;
    /**
     * Kept apart from img: the share dialogs read getImg().
     */
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
