/*
 * Splits a timestamp string into a four-item list of year, month, day and time, taken from the
 * text DateUtils.timedate formats.
 */
package com.dh.star.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**将时间截分解*/
public class YMD_Time {
    public List<String> getYMD_Time(String str){//传进的时间截
        String[] ymd_h = DateUtils.timedate(str).split(" ");//将时间分解
        String year = "";
        String month = "";
        String day = "";
        String[] ymd = ymd_h[0].split("-");
        // If the date has fewer than three dash-separated parts, year, month and day stay empty
        // strings, but the time is still added.
        if (ymd.length>=3){
            year = ymd[0];
            month = ymd[1];
            day = ymd[2];
        }
        String hour = ymd_h[1];
        List<String> YMD_Time = new ArrayList<>();
        YMD_Time.add(year);
        YMD_Time.add(month);
        YMD_Time.add(day);
        YMD_Time.add(hour);
        return YMD_Time;
    }
}
