/*
 * Carries a third-party login or binding request: open_id and platform identify the external
 * account, and the other fields are needed only when binding that account to a mobile number. All
 * fields are plain strings with get/set pairs and no checks.
 */
package com.dh.star.bean;

/**
 * 第三方（QQ、微信）登录、绑定的请求参数: open_id and platform for saler/sales3Login; with
 * mobileMain, idCode, code (邀请码) and nickname for saler/sales3Bind.
 */
public class ThirdAuthorizeDataParams {
    /**
     * The underscore in the name is kept as is; with field-based JSON mapping it becomes the key
     * that is sent.
     */
    private String open_id;
    private String platform;
    private String mobileMain;
    private String idCode;
    private String code;
    private String nickname;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMobileMain() {
        return mobileMain;
    }

    public void setMobileMain(String mobileMain) {
        this.mobileMain = mobileMain;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
