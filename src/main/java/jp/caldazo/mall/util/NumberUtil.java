/*
 * Shortens counts for display: values of 10000 or more become ten-thousands with three decimals
 * and a 万 suffix, e.g. 25000 gives "2.500万", and the capped variants stop at 99.999.
 */
package jp.caldazo.mall.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtil {
    public static String formatTenThousand(int num) {
        if (num >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.000");
            float tenThousands = num / 10000.0f;
            // Anything above 999990 is held at 99.999, e.g. 1500000 gives 150, cut to 99.999.
            float capped = tenThousands > 99.999 ? 99.999f : tenThousands;
            return decimalFormat.format(capped) + "万";
        } else {
            return num + "";
        }
    }

    public static String formatTenThousand(float num) {
        if (num >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.000");
            float tenThousands = num / 10000.0f;
            float capped = tenThousands > 99.999 ? 99.999f : tenThousands;
            return decimalFormat.format(capped) + "万";
        } else {
            // The cast drops the fraction, so 9999.9 prints 9999.
            return (int) num + "";
        }
    }

    public static String formatTenThousand(String num) {
        try {
            float number = Float.parseFloat(num);
            if (number >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat("#0.000");
                float tenThousands = number / 10000.0f;
                float capped = tenThousands > 99.999 ? 99.999f : tenThousands;
                return decimalFormat.format(capped) + "万";
            } else {
                return (int) number + "";
            }
        } catch (NumberFormatException e) {
            // A string that does not parse as a float gives "0".
            return "0";
        }
    }

    public static String formatTenThousandWithoutMax(float num) {
        if (num >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("#0.000");
            float tenThousands = num / 10000.0f;

            // No cap here, so 1500000 gives "150.000万".
            return decimalFormat.format(tenThousands) + "万";
        } else {
            return (int) num + "";
        }
    }

    /**
     * Empty or unparseable input gives "0", 999.9 and above give "999.9", and anything lower
     * returns the input string unchanged, e.g. "12.50" stays "12.50".
     */
    public static String formatNineNineNinePointNine(String s) {
        try {
            if (TextUtils.isEmpty(s)) {
                return "0";
            }
            float number = Float.parseFloat(s);
            if (number >= 999.9f) {
                return "999.9";
            } else {
                return s;
            }
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
