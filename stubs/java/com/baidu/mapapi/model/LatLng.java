// Stand-in for the Baidu map SDK (com.baidu.mapapi.model), written from this app's calls:
// new LatLng(latitude, longitude) for the map centre and the marker (NewMain/Rescue).
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
