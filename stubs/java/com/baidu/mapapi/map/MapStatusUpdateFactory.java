// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), written from this app's calls:
// MapStatusUpdateFactory.newMapStatus(MapStatus) and newLatLng(LatLng) (NewMain/Rescue).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom);
    }

    /**
     * Moves the centre and keeps the zoom.
     */
    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(target, null);
    }
}
