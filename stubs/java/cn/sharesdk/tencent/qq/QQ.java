// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls: QQ.NAME, the name passed to
// ShareSDK.getPlatform and OnekeyShare.setPlatform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
