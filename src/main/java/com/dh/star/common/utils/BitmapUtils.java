package com.dh.star.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类
 */
public class BitmapUtils {
    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Longest side, in pixels, of a picture loaded by {@link #getBitmapFromUri}; larger pictures
     * (camera photos) are loaded scaled down by a power of two.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 从Uri读取图片 (file or content Uri); null when it cannot be read or decoded.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, uri, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            while (longest / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            return decode(context, uri, options);
        } catch (IOException e) {
            Log.e(TAG, "getBitmapFromUri " + uri, e);
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
