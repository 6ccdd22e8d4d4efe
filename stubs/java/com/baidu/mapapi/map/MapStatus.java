// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), written from this app's calls:
// new MapStatus.Builder().target(LatLng).zoom(float).build() (NewMain/Rescue).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * What the map shows: its centre and zoom level.
 */
public class MapStatus {

    final LatLng target;
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {

        private LatLng target;
        private float zoom = BaiduMap.DEFAULT_ZOOM;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
