package com.dh.star.App;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

import com.dh.star.app.AppContext;

/**
 * 应用：在 AppContext 的初始化之外，初始化 xUtils 与极光推送
 */
public class application extends AppContext {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        JPushInterface.init(this);
    }
}
