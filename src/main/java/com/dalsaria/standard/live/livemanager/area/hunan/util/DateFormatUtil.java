/*
 * Static helpers that turn millisecond or second counts into clock-style durations and date
 * strings, and parse compact timestamps back to milliseconds. The date formats use the device's
 * default time zone.
 */
package com.dalsaria.standard.live.livemanager.area.hunan.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {
	private static final SimpleDateFormat sfFullYear = new SimpleDateFormat("yyyyMMddHHmmss");
	private static final NumberFormat nf = new DecimalFormat("00");
	
	/**
	 * 格式化用毫秒数表示的长度 毫秒－＞时：分：秒
	 * @param time
	 * @return
	 */
	public static String formatDuration(long time) {
		long seconds = time/1000;
		long minutes = 0;
		long hours = 0;
		if(seconds < 60) {
			minutes = 0;
		} else {
			minutes = seconds/60;
		}
		if(minutes < 60 ) {
			hours = 0;
		} else {
			hours = minutes/60;
		}
		long surplusMillis = time - hours*60*60*1000;
		
		seconds = surplusMillis/1000;
		if(seconds < 60) {
			minutes = 0;
		} else {
			minutes = seconds/60;
		}
		
		surplusMillis = surplusMillis - minutes*60*1000;
		long surplusSecond = surplusMillis/1000;
		
        // Example: 3725000 ms gives 1 hour and a 125000 ms remainder, which is 2 minutes and 5
        // seconds, so the result is "1:02:05". 65000 ms has no hour part and gives "01:05". Hours
        // are not zero-padded.
        return (hours <= 0 ? "" : (hours+":")) + nf.format(minutes) + ":" + nf.format(surplusSecond)+"";
    }

	public static String getFullYear(long time) throws ParseException {
		// Zero means the current time rather than the epoch.
		if (time == 0) {
			return sfFullYear.format(new Date());
		}else {
			Date date = new Date(time);
			return sfFullYear.format(date);
		}
	}
	
	public static long getTimeMillisByStr(String dateStr) throws ParseException {
		// Throws ParseException when the text does not begin with a yyyyMMddHHmmss match.
		java.util.Date date=sfFullYear.parse(dateStr);
		return date.getTime();
	}
	
	private static final SimpleDateFormat sfYearMonthDay = new SimpleDateFormat(
			"yyyy-MM-dd");

	public static String getYearMonthDay(long time) {
		Date date = new Date(time);
		return sfYearMonthDay.format(date);
	}
	
	public static String getYearMonthDayByPhp(long time) {
		// Takes seconds, not milliseconds.
		Date date = new Date(time*1000);
		return sfYearMonthDay.format(date);
	}
}
