/*
 * Formats millisecond timestamps with SimpleDateFormat, labels them relative to the current day,
 * and throttles rapid clicks. isToday and isYeterday both recompute local midnight from the clock
 * through getTodayStart.
 */
package com.pelvalia.android.wxtlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {

    /**
     * 将毫秒数的long类型数转化日期的事件格式
     *
     * @param date   毫秒数的long类型
     * @param partten 时间格式
     */
    public static String longToDateString(long date, String partten) {
        SimpleDateFormat format = new SimpleDateFormat(partten);
        return format.format(new Date(date));
    }

    public static String getCurrentTime(String partten) {
        return longToDateString(System.currentTimeMillis(), partten);
    }

    public static String getShowTime(long time) {
        String date;
        // Any time at or after midnight, future times included, shows as hours and minutes;
        // yesterday shows a fixed word; older times show the full date.
        if (isToday(time)) {    //今天发表的
            date = longToDateString(time,"HH:mm");
        } else if (isYeterday(time)) {  //昨天发表的
            date = "昨天";
        } else {
            date = longToDateString(time,"yyyy/MM/dd");
        }
        return date;
    }

    public static boolean isToday(long time) {
        return time >= getTodayStart();
    }

    /**
     * 获得当天的时间戳：00:00:00
     */
    public static long getTodayStart() {
        GregorianCalendar gc = new GregorianCalendar();
        Date d = new Date(System.currentTimeMillis());
        gc.setTime(d);
        // Subtracts the elapsed hours, minutes, seconds and milliseconds from now; at 14:30:15.250
        // that removes 52,215,250 ms, leaving local midnight.
        Date date = new Date(d.getTime() - gc.get(GregorianCalendar.HOUR_OF_DAY) * 60 * 60 * 1000 - gc.get
                (GregorianCalendar.MINUTE) * 60 * 1000 - gc.get(GregorianCalendar.SECOND) * 1000 - gc.get(GregorianCalendar.MILLISECOND));
        return date.getTime();
    }

    public static boolean isYeterday(long time) {
        // From yesterday's 00:00:00.000 up to, not including, today's start.
        long todayStart = getTodayStart();
        return time >= todayStart - (86400 * 1000) && time < todayStart;
    }

    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // True only for a gap of 1 to 299 ms since the last accepted click: with lastClickTime
        // 1000, a call at 1200 returns true, while one at 1400 returns false and becomes the new
        // reference.
        boolean flag = 0 < time - lastClickTime && time - lastClickTime < 300;
        // only a click that is let through resets the reference time
        if (!flag) {
            lastClickTime = time;
        }
        return flag;
    }

}
