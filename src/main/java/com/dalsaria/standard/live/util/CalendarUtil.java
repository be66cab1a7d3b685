/*
 * Converts epoch milliseconds into zero-padded date and time strings and tests whether two
 * instants fall on the same calendar day. Every field is read through getCalendarFiled, which
 * builds a fresh Calendar, so all results use the device's default time zone and locale. The
 * formatting methods each read the fields they need and pad values below 10 with a leading "0".
 */
package com.dalsaria.standard.live.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    private static final String TAG = "CalendarUtil";

    /**
     * The field is a Calendar constant such as Calendar.YEAR. Each call allocates a new Calendar,
     * so a method that reads six fields builds six calendars.
     */
    public static int getCalendarFiled(final Date date, final int filed) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(filed);
    }

    /**
     * Formats the time as eight digits of year, month and day in the default zone. A new
     * SimpleDateFormat is created on each call, and if formatting throws, the result is "".
     */
    public static String getDate(final long time) {
        String date = "";
        try {
            date = new SimpleDateFormat("yyyyMMdd").format(new Date(time + 0));
        } catch (Exception e) {
        }

        return date;
    }

    public static String getFullYear(final long time) {
        Date date = new Date(time);
        int year = getCalendarFiled(date, Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; January reads 0 and prints as "01".
        int month = getCalendarFiled(date, Calendar.MONTH) + 1;
        int day = getCalendarFiled(date, Calendar.DATE);

        // Values of 9 or less get a leading zero, so 7 becomes "07" and 12 stays "12".
        String yearS = year <= 9 ? "0" + year : year + "";
        String monthS = month <= 9 ? "0" + month : month + "";
        String dayS = day <= 9 ? "0" + day : day + "";
        return yearS + "-" + monthS + "-" + dayS;
    }

    public static String getFullYearTime(final long time) {
        Date date = new Date(time);
        int year = getCalendarFiled(date, Calendar.YEAR);
        int month = getCalendarFiled(date, Calendar.MONTH) + 1;
        int day = getCalendarFiled(date, Calendar.DATE);
        // HOUR_OF_DAY is 0 to 23, so 9 p.m. prints as "21".
        int hour = getCalendarFiled(date, Calendar.HOUR_OF_DAY);
        int minute = getCalendarFiled(date, Calendar.MINUTE);
        int second = getCalendarFiled(date, Calendar.SECOND);

        String yearS = year <= 9 ? "0" + year : year + "";
        String monthS = month <= 9 ? "0" + month : month + "";
        String dayS = day <= 9 ? "0" + day : day + "";

        String hourS = hour <= 9 ? "0" + hour : hour + "";
        String minuteS = minute <= 9 ? "0" + minute : minute + "";
        String secondS = second <= 9 ? "0" + second : second + "";

        return yearS + "-" + monthS + "-" + dayS + " " + hourS + ":" + minuteS + ":" + secondS;
    }

    public static String getHourMinute(final long time) {
        Date date = new Date(time);
        int hour = getCalendarFiled(date, Calendar.HOUR_OF_DAY);
        int minute = getCalendarFiled(date, Calendar.MINUTE);

        // For example, 9 hours and 5 minutes prints as "09:05".
        String hourS = hour <= 9 ? "0" + hour : hour + "";
        String minuteS = minute <= 9 ? "0" + minute : minute + "";
        return hourS + ":" + minuteS;
    }

    public static String getHourMinuteSecond(final long time) {
        Date date = new Date(time);
        int hour = getCalendarFiled(date, Calendar.HOUR_OF_DAY);
        int minute = getCalendarFiled(date, Calendar.MINUTE);
        int second = getCalendarFiled(date, Calendar.SECOND);

        String hourS = hour <= 9 ? "0" + hour : hour + "";
        String minuteS = minute <= 9 ? "0" + minute : minute + "";
        String secondS = second <= 9 ? "0" + second : second + "";
        // For example, 9:05:07 prints as "09:05:07".
        return hourS + ":" + minuteS + ":" + secondS;
    }

    /**
     * 判断两个时间是不是在当天
     */
    public static boolean isSameDay(final long time0, final long time1) {
        // Wraps both millisecond values in Date objects and uses the Date overload.
        return isSameDay(new Date(time0), new Date(time1));
    }

    /**
     * 判断两个时间是不是在当天
     */
    public static boolean isSameDay(final Date date1, final Date date2) {
        // A null on either side gives false.
        if (date1 != null && date2 != null) {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date2);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date1);
            // The two days match only when year, month and day-of-month are all equal in the
            // default zone. For that reason two instants a few minutes apart across local midnight
            // give false.
            boolean bYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
            boolean bMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
            boolean bDay = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
            if (bYear && bMonth && bDay) {
                return true;
            }
        }
        return false;
    }
}
