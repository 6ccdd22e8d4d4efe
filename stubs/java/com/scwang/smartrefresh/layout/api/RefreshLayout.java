// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written from this app's
// calls: setEnableRefresh, setOnLoadmoreListener and finishLoadmore on a RefreshLayout field
// (firstpage/tobetaught/fragment/MainTainFragemnt, firstpage/activity/SignADayaActivity).
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public interface RefreshLayout {

    void setEnableRefresh(boolean enable);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void finishLoadmore();
}
