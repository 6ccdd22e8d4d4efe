/*
 * Formats the current device time as year, month, day, hours and minutes using Chinese date
 * characters.
 */
package com.dh.star.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateToString {
	
	public static String date(){
		//获得当前日期
		Date d = new Date();
		
		//系统时间
		SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		
		return sd.format(d);
	}

}
