package com.dh.star.Fragment.recyclerview;

import android.view.View;

/**加载更多时回调接口,当列表加载到底部时*/
public interface OnListLoadNextPageListener {
    /**列表页加载下一页数据*/
    public void onLoadNextPage(final View view);
}
