// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls: WechatMoments.NAME, the name passed to
// ShareSDK.getPlatform and OnekeyShare.setPlatform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
