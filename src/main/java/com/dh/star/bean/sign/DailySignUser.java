/*
 * Read-only holder for the user data shown on a daily sign card. It has getters and no setters,
 * and it is Serializable so the whole object can be put in a Bundle.
 */
package com.dh.star.bean.sign;

import java.io.Serializable;

/**
 * 日签用户：日签上显示的签名、手机号和二维码，以及分享一次得到的星宁币。Passed to the detail
 * screen in a Bundle, so it is Serializable.
 */
public class DailySignUser implements Serializable {
    private static final long serialVersionUID = 7334648844417025834L;

    private String signName;
    private String mobile;
    private String qrcode;
    private String sharePoint;

    public String getSignName() {
        return signName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSharePoint() {
        return sharePoint;
    }
}
