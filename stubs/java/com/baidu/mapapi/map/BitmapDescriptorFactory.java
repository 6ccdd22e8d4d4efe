// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), written from this app's calls:
// BitmapDescriptorFactory.fromBitmap(Bitmap) (NewMain/Rescue).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
