// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), written from this app's calls: MapView from
// XML with getMap(), onPause(), onResume() and onDestroy() (NewMain/Rescue).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A plain map without tiles: it draws the markers and the user's location around the map centre,
 * on a flat (equirectangular) projection whose scale doubles with each zoom level.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean paused;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEF, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Drawing stops between onPause and onResume.
     */
    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        destroyed = true;
        map.markers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paused || destroyed) {
            return;
        }
        for (MarkerOptions marker : map.markers) {
            if (marker.position == null || marker.icon == null || marker.icon.bitmap == null) {
                continue;
            }
            float x = screenX(marker.position.longitude);
            float y = screenY(marker.position.latitude);
            canvas.drawBitmap(marker.icon.bitmap, x - marker.icon.bitmap.getWidth() / 2f,
                    y - marker.icon.bitmap.getHeight(), paint);
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            paint.setColor(Color.BLUE);
            canvas.drawCircle(screenX(map.myLocationData.longitude), screenY(map.myLocationData.latitude),
                    getResources().getDisplayMetrics().density * 6, paint);
        }
    }

    private float pixelsPerDegree() {
        return (float) (256 * Math.pow(2, map.zoom) / 360);
    }

    private float screenX(double longitude) {
        LatLng center = map.center;
        double offset = center == null ? 0 : longitude - center.longitude;
        return (float) (getWidth() / 2f + offset * pixelsPerDegree());
    }

    private float screenY(double latitude) {
        LatLng center = map.center;
        double offset = center == null ? 0 : center.latitude - latitude;
        return (float) (getHeight() / 2f + offset * pixelsPerDegree());
    }
}
