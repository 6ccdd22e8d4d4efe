// Stand-in for ShareSDK (cn.sharesdk), written from this app's calls: QZone.NAME, the name passed to
// ShareSDK.getPlatform and OnekeyShare.setPlatform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }
}
