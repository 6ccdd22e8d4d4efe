// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), written from this app's calls: the type of
// the MarkerOptions passed to BaiduMap.addOverlay (NewMain/Rescue).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
