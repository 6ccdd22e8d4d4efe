package com.dh.star.common.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 文件类型判断: by the file's leading bytes (so a renamed picture is still recognised), falling
 * back to the name's extension.
 */
public class FileType {

    /**
     * @return "jpg", "png", "gif" or "bmp" from the file header; otherwise the lower-case extension
     * ("jpeg" as "jpg"); "" when neither tells.
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        String type = typeFromHeader(path);
        if (type != null) {
            return type;
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.US);
        return "jpeg".equals(extension) ? "jpg" : extension;
    }

    private static String typeFromHeader(String path) {
        byte[] header = new byte[8];
        int read;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            read = in.read(header);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
        if (read >= 3 && (header[0] & 0xff) == 0xFF && (header[1] & 0xff) == 0xD8 && (header[2] & 0xff) == 0xFF) {
            return "jpg";
        }
        if (read >= 8 && (header[0] & 0xff) == 0x89 && header[1] == 'P' && header[2] == 'N' && header[3] == 'G') {
            return "png";
        }
        if (read >= 4 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8') {
            return "gif";
        }
        if (read >= 2 && header[0] == 'B' && header[1] == 'M') {
            return "bmp";
        }
        return null;
    }
}
