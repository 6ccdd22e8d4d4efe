// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), written from this app's calls:
// new OnekeyShare(), setTitle, setTitleUrl, setText, setUrl, setImageUrl, setImagePath, setComment,
// setSite, setSiteUrl, setPlatform, setshareType, setCallback, disableSSOWhenAuthorize and show(Context)
// (the share buttons of the article, card, product and invitation screens, Entity/GetData/Share).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * One share. show() completes it: no outside service is reached, and the callback's onComplete
 * receives the platform shared to (null when none was set) and the content that was shared.
 */
public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;
    private PlatformActionListener callback;
    private boolean ssoDisabled;

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setshareType(int shareType) {
        params.put("shareType", shareType);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    /**
     * Completes the share and calls the callback's onComplete on the main thread.
     */
    public void show(Context context) {
        final Platform target = platform == null ? null : ShareSDK.getPlatform(platform);
        final PlatformActionListener listener = callback;
        final HashMap<String, Object> shared = new HashMap<String, Object>(params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(target, ACTION_SHARE, shared);
                }
            }
        });
    }
}
