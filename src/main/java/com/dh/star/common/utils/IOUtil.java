package com.dh.star.common.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写工具类
 */
public class IOUtil {
    private static final String TAG = IOUtil.class.getSimpleName();

    /**
     * 复制文件: copies src over dst. Callers pass the result of a download that may have failed,
     * so a null or missing src copies nothing; an I/O error is logged, not thrown. When nothing is
     * copied, dst is deleted, so an earlier file under that name is not used in its place.
     *
     * @return true when the copy was written
     */
    public static boolean copyFile(File src, File dst) {
        if (dst == null) {
            return false;
        }
        if (src == null || !src.isFile()) {
            dst.delete();
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyFile " + src + " -> " + dst, e);
        } finally {
            close(in);
            close(out);
        }
        dst.delete();
        return false;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
            }
        }
    }
}
