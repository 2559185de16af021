/*
 * Turns epoch-millisecond values into display strings: fixed-pattern dates, relative "ago" labels,
 * a calendar-field gap between two instants, and the first day of statistics ranges counted back
 * from now. Three formatters built once in the static block serve the most used patterns, and the
 * other methods build a fresh SimpleDateFormat on each call. Every Calendar and formatter here
 * works in the default time zone and locale. isThisYear is the shared test that decides whether an
 * absolute date keeps its year.
 */
package jp.caldazo.mall.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String yyyyMMddPattern = "yyyy-MM-dd";
    public static final String yyyyMMddPattern2 = "yyyy/MM/dd";
    public static final String yyyyMMddPattern3 = "yyyy年MM月dd日";
    public static final String MMddPattern = "MM-dd";
    public static final String MMddPattern2 = "MM/dd";
    public static final String EEEEPattern = "EEEE";
    public static final String detailPattern = "yyyy-MM-dd HH:mm";
    public static final String couponPattern = "yyyy.MM.dd";
    public static final String couponDetailPattern = "yyyy.MM.dd HH:mm";
    /**
     * Shared yyyy-MM-dd formatter behind format, getStatisticToday and the getStatisticLast*
     * methods that take no formatter; getStatisticSdf hands out this same instance.
     */
    private static SimpleDateFormat statisticSdf;
    public static SimpleDateFormat statisticSalesSdf;
    public static final String HHmmPattern = "HH:mm";
    /**
     * Shared MM-dd formatter used by formatMMdd and getStatisticMMDDDate; methods that declare a
     * local named sdf shadow it.
     */
    private static SimpleDateFormat sdf;

    static {
        // Built once at class load with the locale current at that moment, so a later change of
        // the default locale does not reach these three formatters.
        statisticSdf = new SimpleDateFormat(yyyyMMddPattern, Locale.getDefault());
        statisticSalesSdf = new SimpleDateFormat(
                yyyyMMddPattern2, Locale.getDefault());
        sdf = new SimpleDateFormat(MMddPattern, Locale.getDefault());
    }

    public static String format(long time) {
        return statisticSdf.format(new Date(time));
    }

    public static String formatMMdd(long time) {
        return sdf.format(new Date(time));
    }

    public static String formatDetailTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(detailPattern, Locale
                .getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Compares calendar fields of the two instants rather than elapsed time, and returns a day
     * count or a month count with a suffix. Within one month the day-of-year difference is used,
     * and zero or a negative value gives the same-day label. Across months of one year only the
     * month difference counts, so the 31st of one month to the 1st of the next reports 1 month.
     */
    public static String getCommentDuration(long startTimeStemp, long endTimeStemp) {
        Calendar smallerCalendar = Calendar.getInstance();
        smallerCalendar.setTime(new Date(startTimeStemp));
        Calendar biggerCalendar = Calendar.getInstance();
        biggerCalendar.setTime(new Date(endTimeStemp));
        int startDay = smallerCalendar.get(Calendar.DAY_OF_YEAR);
        int endDay = biggerCalendar.get(Calendar.DAY_OF_YEAR);

        int startMonth = smallerCalendar.get(Calendar.MONTH);
        int endMonth = biggerCalendar.get(Calendar.MONTH);

        int startYear = smallerCalendar.get(Calendar.YEAR);
        int endYear = biggerCalendar.get(Calendar.YEAR);
        //判断是否跨年
        if (startYear != endYear) {
            //判断闰年
            boolean isLeapYear = ((startYear % 4 == 0 && startYear % 100 != 0) || (startYear % 400 == 0));
            int startYearDays = isLeapYear ? 366 : 365;
            // Days left in the start year plus the end's day-of-year, e.g. start on day 354 of a
            // 365-day year and end on day 5 gives 5 + 11 = 16.
            int day = endDay + (startYearDays - startDay);
            if (day <= 30) {
                return day + "天后";
            } else {
                // Months are counted as if the end lies in the year after the start, e.g. November
                // (10) to February (1) gives 1 + 12 - 10 = 3.
                int month = endMonth + 12 - startMonth;
                return month + "个月后";
            }
        } else {
            //同年
            if (endMonth == startMonth) {
                //同月
                int day = endDay - startDay;
                if (day < 1) {
                    return "当天";
                } else {
                    return day + "天后";
                }
            } else {
                int month = endMonth - startMonth;
                return month + "个月后";
            }
        }

    }

    /**
     * Labels the gap from start to end using truncating division: under a minute the just-now
     * label, under an hour minutes, under a day hours, up to 7 whole days a day count, past that
     * the start's own date. A gap of 3 days 5 hours reads as 3 days; an end before the start makes
     * minute negative and gives the just-now label.
     */
    public static String getBuyerCommentTime(long startTimeStemp, long endTimeStemp) {
        long minute = (endTimeStemp - startTimeStemp) / 1000 / 60;
        long hour = minute / 60;
        long day = hour / 24;
        if (hour > 0) {
            //是否”遇见日期-小时“
            if (day > 0) {
                //是否”遇见日期-天”
                if (day > 7) {
                    //是否”遇见日期-周”
                    if (isThisYear(startTimeStemp)) {
                        //是否在本年
                        return formatMMdd(startTimeStemp);
                    } else {
                        return format(startTimeStemp);
                    }
                } else {
                    return day + "天前";
                }
            } else {
                return hour + "小时前";
            }
        } else {
            if (minute < 1) {
                return "刚刚";
            } else {
                return minute + "分钟前";
            }
        }
    }

    /**
     * Same thresholds as getBuyerCommentTime, but the argument is an elapsed duration in
     * milliseconds, not a timestamp; only past 7 days is it turned back into a start instant
     * against the current clock.
     */
    @SuppressWarnings("deprecation")
    public static String getDetailTime(long lastDate) {
        long minute = lastDate / 1000 / 60;
        long hour = minute / 60;
        long day = hour / 24;
        if (hour > 0) {
            //是否”遇见日期-小时“
            if (day > 0) {
                //是否”遇见日期-天”
                if (day > 7) {
                    //是否”遇见日期-周”
                    // lastDate is the time passed, so the date shown is the day it began
                    lastDate = System.currentTimeMillis() - lastDate;
                    // Decided on the reconstructed start, so a gap reaching into last year shows
                    // yyyy-MM-dd even when only weeks long.
                    if (isThisYear(lastDate)) {
                        //是否在本年
                        return formatMMdd(lastDate);
                    } else {
                        return format(lastDate);
                    }
                } else {
                    return day + "天前";
                }
            } else {
                return hour + "小时前";
            }
        } else {
            if (minute < 1) {
                return "刚刚";
            } else {
                return minute + "分钟前";
            }
        }
    }

    /**
     * Reads the current year before the same Calendar is moved to the given instant.
     */
    public static boolean isThisYear(long date) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date(date));
        return calendar.get(Calendar.YEAR) == year;
    }

    /**
     * MM-dd for instants in the current year, yyyy-MM-dd otherwise; getQusestionDate produces the
     * same strings with formatters of its own.
     */
    public static String getFormatDate(long startTimeStemp) {
        if (isThisYear(startTimeStemp)) {
            return formatMMdd(startTimeStemp);
        } else {
            return format(startTimeStemp);
        }
    }

    public static String getStatisticDate(long startTimeStemp) {
        DateFormat df = new SimpleDateFormat("MM/dd", Locale.getDefault());
        return df.format(new Date(startTimeStemp));
    }

    public static String getStatisticMMDDDate(long startTimeStemp) {
        return sdf.format(new Date(startTimeStemp));
    }

    public static String getQusestionDate(long startTimeStemp) {
        if (isThisYear(startTimeStemp)) {
            DateFormat df = new SimpleDateFormat("MM-dd");
            return df.format(new Date(startTimeStemp));
        } else {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            return df.format(new Date(startTimeStemp));
        }
    }

    public static String getStatisticToday() {
        return statisticSdf.format(new Date());
    }

    /**
     * First day x days before now; x = 0 gives today and a negative x a future day.
     */
    public static String getStatisticLastXDay(int x) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -x);
        return statisticSdf.format(calendar.getTime());
    }

    public static String getStatisticCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(new Date());
    }

    public static String getHHmm(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(HHmmPattern, Locale.getDefault());
        return sdf.format(time);
    }

    /**
     * Steps back 7x days and then forward one, so the start and today span 7x days inclusive: on
     * the 10th, x = 1 gives the 4th.
     */
    public static String getStatisticLastXWeek(int x) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -7 * x);
        calendar.add(Calendar.DATE, 1);
        return statisticSdf.format(calendar.getTime());
    }

    /**
     * A month is taken as 30 days; x = 1 starts 29 days back so the range holds 30 days counting
     * today.
     */
    public static String getStatisticLastXMonth(int x) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -30 * x);
        calendar.add(Calendar.DATE, 1);
        return statisticSdf.format(calendar.getTime());
    }

    /**
     * One calendar year back then one day forward, so today is the last day of a year-long range.
     */
    public static String getStatisticLastYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -1);
        calendar.add(Calendar.DATE, 1);
        return statisticSdf.format(calendar.getTime());
    }

    /**
     * Only the start decides whether the year is shown; both ends use that pattern and are joined
     * by a hyphen, as MM/dd-MM/dd.
     */
    public static String getStatisticRangeDate(long startTime, long endTime) {
        if (isThisYear(startTime)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
            return simpleDateFormat.format(new Date(startTime)) + "-"
                    + simpleDateFormat.format(new Date(endTime));
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            return simpleDateFormat.format(new Date(startTime)) + "-"
                    + simpleDateFormat.format(new Date(endTime));
        }
    }

    /**
     * 180 days back plus one: six 30-day months counting today.
     */
    public static String getStaticSixMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -180);
        calendar.add(Calendar.DATE, 1);
        return statisticSdf.format(calendar.getTime());
    }

    @SuppressWarnings("deprecation")
    public static String getChineseyyyyMMdd(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(yyyyMMddPattern3,
                Locale.getDefault());
        // DateFormat.format(Object) accepts the boxed long as a millisecond Number; non-letter
        // characters in the pattern print as they are.
        return sdf.format(time);
    }

    public static String getChineseDate() {
        // String form of a Lunar built from the current Calendar.
        return new Lunar(Calendar.getInstance()) + "";
    }

    public static String getChineseDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new Lunar(calendar) + "";
    }

    /**
     * Elapsed time from lastDate to now in whole units, months as 30 days and years as 365; a year
     * or more falls back to getFormatDate. E.g. 29 days gives a day label, 200 days gives 6
     * months, 400 days an absolute date.
     */
    public static String getStatisticTimeSpace(long lastDate) {
        long minute = (System.currentTimeMillis() - lastDate) / 1000 / 60;
        long hour = minute / 60;
        long day = hour / 24;
        long month = day / 30;
        long year = day / 365;
        if (hour > 0) {//是否”遇见日期-小时“
            if (day > 0) {//是否”遇见日期-天”
                if (month > 0) {//是否”遇见日期-月”
                    if (year > 0) {//是否”遇见日期-年”
                        return getFormatDate(lastDate);
                    } else {
                        return month + "月前";
                    }
                } else {
                    return day + "天前";
                }
            } else {
                return hour + "小时前";
            }
        } else {
            if (minute < 1) {
                return "刚刚";
            } else {
                return minute + "分钟前";
            }
        }
    }

    public static String getWeekday() {
        // EEEE prints the full weekday name in the default locale.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat(EEEEPattern, Locale.getDefault());
        Date date = new Date();
        return simpleDateformat.format(date);
    }

    public static String getWeekday(Date date) {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat(EEEEPattern, Locale.getDefault());
        return simpleDateformat.format(date);
    }

    /**
     * The overloads from here repeat the range arithmetic above but print with the caller's
     * formatter.
     */
    public static String getStatisticToday(SimpleDateFormat sdf) {
        return sdf.format(new Date());
    }

    public static String getStatisticLastXWeek(SimpleDateFormat sdf, int x) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -7 * x);
        calendar.add(Calendar.DATE, 1);
        return sdf.format(calendar.getTime());
    }

    public static String getStatisticLastXMonth(SimpleDateFormat sdf, int x) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -30 * x);
        calendar.add(Calendar.DATE, 1);
        return sdf.format(calendar.getTime());
    }

    public static String getStatisticLastYear(SimpleDateFormat sdf) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -1);
        calendar.add(Calendar.DATE, 1);
        return sdf.format(calendar.getTime());
    }

    /**
     * Returns the shared instance itself, so a change a caller makes to it, such as its time zone,
     * affects every method that formats with statisticSdf.
     */
    public static SimpleDateFormat getStatisticSdf() {
        return statisticSdf;
    }

    public static String getCouponDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(couponPattern,
                Locale.getDefault());
        return sdf.format(new Date(time));
    }

    public static String getCouponDetailDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat(couponDetailPattern,
                Locale.getDefault());
        return sdf.format(new Date(time));
    }

}
