package com.dh.star.common.utils;

import android.content.Context;

import java.io.File;

/**
 * 存储目录工具类
 */
public class StorageUtil {

    /**
     * 缓存目录: the app's cache folder on external storage (readable by the apps that the saved
     * pictures are shared with), or the internal cache folder when external storage is not
     * available.
     */
    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 创建目录 (with its missing parents); true when the folder exists afterwards.
     */
    public static boolean mkdirs(File dir) {
        return dir.mkdirs() || dir.isDirectory();
    }
}
