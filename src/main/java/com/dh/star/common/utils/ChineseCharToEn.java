package com.dh.star.common.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母: for the common Chinese characters (GB2312 level 1, which is ordered by
 * pinyin), the first letter of the character's pinyin, found from its GB2312 code.
 */
public class ChineseCharToEn {

    /**
     * GB2312 code of the first character of each initial below; the last entry ends the range.
     */
    private static final int[] LETTER_STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
            'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 首字母 of the first character of the text: a lower-case letter for a Latin letter or a
     * common Chinese character, "#" for anything else (digits, symbols, rare characters) and ""
     * for an empty text.
     */
    public String getFirstLetter(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        char ch = text.charAt(0);
        if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
            return String.valueOf(Character.toLowerCase(ch));
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(ch).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return "#";
        }
        if (bytes.length != 2) {
            return "#";
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= LETTER_STARTS[i] && code < LETTER_STARTS[i + 1]) {
                return String.valueOf(LETTERS[i]);
            }
        }
        return "#";
    }
}
