// Stand-in for AndBase's AbDateUtil (com.ab.util), written from this app's calls:
// AbDateUtil.formatDateStr2Desc(dateText, "yy-MM-dd") on "yyyy-MM-dd HH:mm:ss" texts from
// com.ido.util.DateUtil.dateToStringS (NewMain/TodayRecommend, NewMain/SwipeToDismiss/MyAdapter).
package com.ab.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AbDateUtil {

    private static final String INPUT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private AbDateUtil() {
    }

    /**
     * Describes a "yyyy-MM-dd HH:mm:ss" time relative to now: 刚刚, N分钟前, N小时前 (today),
     * 昨天 HH:mm, 前天 HH:mm, otherwise the time in outFormat. Text that is not such a time is
     * returned as given.
     */
    public static String formatDateStr2Desc(String strDate, String outFormat) {
        if (strDate == null) {
            return null;
        }
        Date date;
        try {
            date = new SimpleDateFormat(INPUT_FORMAT, Locale.CHINA).parse(strDate);
        } catch (ParseException e) {
            return strDate;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        long diffMillis = now.getTimeInMillis() - then.getTimeInMillis();
        int dayDiff = daysBetween(then, now);
        if (dayDiff == 0 && diffMillis >= 0) {
            long minutes = diffMillis / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            }
            return (minutes / 60) + "小时前";
        }
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (dayDiff == 1) {
            return "昨天 " + time;
        } else if (dayDiff == 2) {
            return "前天 " + time;
        }
        return new SimpleDateFormat(outFormat, Locale.CHINA).format(date);
    }

    /**
     * Calendar days from the day of "from" to the day of "to" (negative if "to" is earlier).
     */
    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = startOfDay(from);
        Calendar b = startOfDay(to);
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / 86400000d);
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
