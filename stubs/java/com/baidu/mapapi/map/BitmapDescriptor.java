// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), written from this app's calls: the marker
// icon made by BitmapDescriptorFactory.fromBitmap (NewMain/Rescue).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
