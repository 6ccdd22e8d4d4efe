// Stand-in for the com.ido util library, written from this app's calls: DateUtil.dateToStringS(String)
// and DateUtil.dateToString(String) on Unix timestamps in seconds (service and message times).
package com.ido.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private DateUtil() {
    }

    /**
     * Seconds since 1970 as "yyyy-MM-dd HH:mm:ss".
     */
    public static String dateToStringS(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Seconds since 1970 as "yyyy-MM-dd".
     */
    public static String dateToString(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * Text that is not a number is returned as given ("" for null).
     */
    private static String format(String seconds, String pattern) {
        if (seconds == null) {
            return "";
        }
        long value;
        try {
            value = Long.parseLong(seconds.trim());
        } catch (NumberFormatException e) {
            return seconds;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(value * 1000));
    }
}
