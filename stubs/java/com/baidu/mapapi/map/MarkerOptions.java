// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), written from this app's calls:
// new MarkerOptions().position(LatLng).icon(BitmapDescriptor) (NewMain/Rescue).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker: an icon drawn centred on a position.
 */
public class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
