// Stand-in for the com.ido util library, written from this app's calls: Base64Util.file2Bitmap(path)
// on the picked image before upload (Act/Tab01Icon1, Act/UserCenter/UserCenter).
package com.ido.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Base64Util {

    private Base64Util() {
    }

    /**
     * The image file decoded, or null when it is missing or not an image.
     */
    public static Bitmap file2Bitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
