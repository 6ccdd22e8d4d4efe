/*
 * Hashes text with MD5 and spells the 16-byte digest as 32 lower-case hex characters, two per
 * byte, high nibble first.
 */
package com.dh.star.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具类
 */
public class Digest {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String computeMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask undoes sign extension: byte 0xA5 is -91, shifting it right by 4 gives
                // -6, and & 0x0f leaves 10, which is 'a'.
                hex[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                hex[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(hex);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
