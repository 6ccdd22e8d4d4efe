// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written from this app's
// calls: the listener of setOnLoadmoreListener, implemented with onLoadmore(RefreshLayout).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
