// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), written from this app's calls:
// MapView.getMap() and setMyLocationEnabled, setMyLocationData, animateMapStatus, setMapStatus, clear,
// addOverlay (NewMain/Rescue).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one MapView: centre, zoom, markers and the user's location. Each change redraws
 * the view.
 */
public class BaiduMap {

    static final float DEFAULT_ZOOM = 12f;

    private final MapView view;
    final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    LatLng center;
    float zoom = DEFAULT_ZOOM;
    boolean myLocationEnabled;
    MyLocationData myLocationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    /**
     * Applies the change at once (no animation here).
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        view.invalidate();
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
            view.invalidate();
        }
    }
}
