/*
 * Checks helper rules for shown prices and times against the device's current clock and default
 * locale. A price without decimals must show its whole digits in the large size, and a time ten
 * days back must show as a date. Day boundaries must fall at local midnight.
 */
package jp.caldazo.mall.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import com.pelvalia.android.wxtlib.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import jp.caldazo.mall.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules behind shown prices and times: a price without decimals, a time long past and the day
 * boundaries.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceAndDayRulesTest {

    @Test
    public void wholeDigitsOfAPriceWithoutDecimalsAreLarge() {
        // Price "45" with sizes 18 and 11: both builders must give the characters from position 1
        // to 3 size 18, checked on the last size span covering that range.
        Spannable price = ProductManager.getInstance().getSpannableProductPrice("45", 18, 11);
        Spannable bigStart = ProductManager.getInstance().getSpannableProductPriceBigStart("45", 18, 11);
        for (Spannable span : new Spannable[]{price, bigStart}) {
            AbsoluteSizeSpan[] digits = span.getSpans(1, 3, AbsoluteSizeSpan.class);
            assertEquals(18, digits[digits.length - 1].getSize());
        }
    }

    @Test
    public void moreThanAWeekAgoShowsTheDayItBegan() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -10);
        // The year is dropped only when ten days ago is still in the current year, so the test
        // holds across a new year.
        String pattern = day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        assertEquals(new SimpleDateFormat(pattern, Locale.getDefault()).format(day.getTime()),
                DateUtil.getDetailTime(10 * 24 * 3600 * 1000L));
    }

    @Test
    public void daysStartAtMidnight() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        midnight.add(Calendar.DATE, -1);
        long yesterday = midnight.getTimeInMillis();

        assertEquals(today, TimeUtils.getTodayStart());
        assertEquals("00:00", TimeUtils.getShowTime(today));
        // At the edges, today's midnight is not yesterday, yesterday's midnight is, and one
        // millisecond before that is not; one millisecond before today's midnight shows "昨天".
        assertFalse(TimeUtils.isYeterday(today));
        assertTrue(TimeUtils.isYeterday(yesterday));
        assertFalse(TimeUtils.isYeterday(yesterday - 1));
        assertEquals("昨天", TimeUtils.getShowTime(today - 1));
    }
}
