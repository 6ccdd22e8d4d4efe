// Stand-in for the com.ido util library, written from this app's calls:
// FileUtil.deleteFileUnderFolder(File) after the picked image is uploaded (Act/UserCenter/UserCenter).
package com.ido.util;

import java.io.File;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes everything under a folder (the folder itself stays); given a file, deletes the file.
     */
    public static void deleteFileUnderFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFileUnderFolder(child);
            }
            child.delete();
        }
    }
}
