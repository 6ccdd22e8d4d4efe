/*
 * Converts between Unix timestamps in seconds, held as strings, and date text: a formatted date
 * and time, a weekday name, and the reverse parse of a Chinese date pattern. Each call builds its
 * own SimpleDateFormat or Calendar, so no state is shared between calls.
 */
package com.dh.star.MyUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳(秒)与日期文字的转换
 */
public class DateUtils {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 时间戳(秒) -> "yyyy-MM-dd HH:mm"
     */
    public static String timedate(String time) {
        // trim allows surrounding spaces, but any other non-digit text makes parseLong throw;
        // seconds times 1000 gives Date its milliseconds, e.g. "60" becomes 60000 ms, shown in the
        // device time zone.
        long seconds = Long.parseLong(time.trim());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * "yyyy年M月d日HH时mm分ss秒" -> 时间戳(秒); 解析不了时为 "0"
     */
    public String data(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy年M月d日HH时mm分ss秒", Locale.CHINA).parse(time);
            // Integer division drops the milliseconds, so the result is whole seconds.
            return String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * 时间戳(秒) -> 星期几, 如 "星期一"
     */
    public static String changeweek(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(time.trim()) * 1000);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes WEEK from 星期日
        // at 0.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
