// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), written from this app's
// calls: the type returned by DefaultRefreshFooterCreater.createRefreshFooter (a ClassicsFooter).
package com.scwang.smartrefresh.layout.api;

/**
 * The footer shown while more is loading; a View that SmartRefreshLayout adds below its content.
 */
public interface RefreshFooter {
}
