/*
 * Converts a calendar day to its lunar year, month, day and leap flag by counting whole days from
 * 1900-01-31, which is lunar year 1900, month 1, day 1. It then subtracts lunar year lengths and
 * month lengths read from the bit table. toString names the year by its sixty-year stem and branch
 * and spells the month and day in Chinese.
 */
package jp.caldazo.mall.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The Chinese lunar date of a day, e.g. "甲辰年正月初一", for days from 1900-01-31 through 2099.
 */
public class Lunar {
    /**
     * One entry per lunar year from 1900: bits 0x8000 down to 0x10 mark months 1 to 12 with 30
     * days (else 29), the low 4 bits give the leap month (0 = none) and 0x10000 a 30-day leap
     * month.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252
    };
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * The tens prefix of a day: d / 10 picks 初 for 1 to 9, 十 for 11 to 19 and 廿 for 21 to 29.
     */
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};

    private int year;
    private int month;
    private int day;
    private boolean leap;

    public Lunar(Calendar cal) {
        // The day is rebuilt in UTC from its year, month and day fields. Both ends of the
        // subtraction are then UTC midnights, so dividing by 86400000 ms gives whole days with no
        // time-zone or daylight-saving shift.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        Calendar base = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        int offset = (int) ((utc.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

        int y = 1900;
        // The loop stops at the last table year, so yearDays never indexes past LUNAR_INFO; for
        // 1900-01-31 the offset is 0 and the year stays 1900.
        while (y < 1900 + LUNAR_INFO.length - 1 && offset >= yearDays(y)) {
            offset -= yearDays(y);
            y++;
        }
        year = y;
        int leapMonth = leapMonth(y);
        int m = 1;
        boolean isLeap = false;
        // A leap month follows the regular month of the same number: with leap month 4 the walk
        // goes 4, leap 4, then 5, because m only advances after the leap month's days are taken.
        while (m <= 12) {
            int days = isLeap ? leapDays(y) : monthDays(y, m);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (!isLeap && m == leapMonth) {
                isLeap = true;
            } else {
                isLeap = false;
                m++;
            }
        }
        month = Math.min(m, 12);
        leap = isLeap;
        // offset counts from 0 within the month, so 0 is day 1; 1900-01-31 comes out as month 1,
        // day 1.
        day = offset + 1;
    }

    private static int yearDays(int y) {
        // 348 is twelve months of 29 days; each set bit from 0x8000 down to 0x10 (12 bits) adds a
        // 30th day, and then the leap month's length is added.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[y - 1900] & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(y);
    }

    private static int leapMonth(int y) {
        return LUNAR_INFO[y - 1900] & 0xf;
    }

    private static int leapDays(int y) {
        if (leapMonth(y) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int y, int m) {
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    private static String dayName(int d) {
        // Round tens are named apart, since the general rule would give 十十 for 10 and 廿十 for 20;
        // otherwise 15 gives 十 plus 五 and 29 gives 廿 plus 九.
        if (d == 10) {
            return "初十";
        }
        if (d == 20) {
            return "二十";
        }
        if (d == 30) {
            return "三十";
        }
        return DAY_TENS[d / 10] + DAY_DIGITS[(d - 1) % 10];
    }

    @Override
    public String toString() {
        // 1864 is cycle position 0 (甲子), and the double modulo keeps the index non-negative: 2024
        // gives 40, so GAN[0] 甲 and ZHI[4] 辰 make 甲辰, and 1900 gives 36, so 庚子.
        int cycle = ((year - 1864) % 60 + 60) % 60;
        return GAN[cycle % 10] + ZHI[cycle % 12] + "年" + (leap ? "闰" : "") + MONTH_NAMES[month - 1] + "月"
                + dayName(day);
    }
}
