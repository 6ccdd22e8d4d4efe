/*
 * Opens the ShareSDK one-key share sheet on the given activity with a title, text, image URL and
 * link; "shared=1" is appended as-is to each link, so any separator before it must already end
 * Url.
 */
package com.dh.star.Entity.GetData;

import android.app.Activity;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class Share {
    Activity activity;
    public Share(Activity activity) {
        this.activity = activity;
    }

    public void showShare(String Title,String Text,String ImageUrl,String Url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(Title);
        // titleUrl标题跳转链接
        oks.setTitleUrl(Url+"shared=1");
        // text是分享文本
        oks.setText(Text);
        // imageUrl是分享图片的网络地址
        oks.setImageUrl(ImageUrl);
        // imagePath是图片的本地路径
        oks.setImagePath(null);//不使用本地图片，使用imageUrl
        // url是分享链接
        oks.setUrl(Url+"shared=1");
        // comment是我对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite(Text);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(Url+"shared=1");

// 启动分享GUI
        oks.show(activity);
    }
}
