// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), written from this app's calls: the change
// made by MapStatusUpdateFactory and applied by BaiduMap.animateMapStatus / setMapStatus (NewMain/Rescue).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of the map's status: a new centre, and a new zoom unless zoom is null (keep it).
 */
public class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
