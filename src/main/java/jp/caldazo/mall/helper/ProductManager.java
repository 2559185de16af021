/*
 * Builds price labels as styled text. Each method puts ¥ in front of the price and applies
 * absolute text sizes, in dip, to character ranges. The ranges come from the positions of the
 * first dot, the last dot and the first dash. The two methods share that parsing and differ only
 * in which ranges get the large size. The class keeps no state, and getInstance hands out one
 * lazily created shared object.
 */
package jp.caldazo.mall.helper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

public class ProductManager {

    private static ProductManager instance = null;

    public ProductManager() {

    }

    /**
     * Synchronized, so concurrent first calls through this method cannot create two instances.
     */
    public static synchronized ProductManager getInstance() {
        if (null == instance) {
            instance = new ProductManager();
        }
        return instance;
    }

    /**
     * Styles the ¥ and every decimal part small and the integer parts large. For price
     * "12.50-30.00" the text is "¥12.50-30.00", with firstDot 3, dash 6, lastDot 9 and length 12.
     * That gives a small ¥, large "12", small ".50", large "-30" and small ".00".
     */
    public Spannable getSpannableProductPrice(String price, int largeSize, int smallSize) {
        String priceText = "¥" + price;
        int firstDot = priceText.indexOf(".");
        int lastDot = priceText.lastIndexOf(".");
        int dash = priceText.indexOf("-");
        int length = priceText.length();
        Spannable span = new SpannableString(priceText);
        span.setSpan(new AbsoluteSizeSpan(smallSize, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Index 0 is always ¥, so a dot can only be found at 1 or later. With no dot, everything
        // after ¥ is large. A null price becomes "¥null" and also lands in that case.
        if (firstDot > 0) {
            span.setSpan(new AbsoluteSizeSpan(largeSize, true), 1, firstDot, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The range case needs a dash and two distinct dots. A single dot, as in "10-20.5",
            // falls to the else branch, so only ".5" is small and "10-20" stays large.
            if (dash > 0 && lastDot > 0 && firstDot < lastDot) {
                span.setSpan(new AbsoluteSizeSpan(smallSize, true), firstDot, dash, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(largeSize, true), dash, lastDot, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(smallSize, true), lastDot, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                span.setSpan(new AbsoluteSizeSpan(smallSize, true), firstDot, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            span.setSpan(new AbsoluteSizeSpan(largeSize, true), 1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return span;
    }

    /**
     * Same parsing as getSpannableProductPrice, but only the final decimal part is small. For
     * "12.50-30.00" everything before index 9 is large and only ".00" is small; with no dot the
     * whole text is large.
     */
    public Spannable getSpannableProductPriceBigStart(String price, int largeSize, int smallSize) {
        String priceText = "¥" + price;
        int firstDot = priceText.indexOf(".");
        int lastDot = priceText.lastIndexOf(".");
        int dash = priceText.indexOf("-");
        int length = priceText.length();
        Spannable span = new SpannableString(priceText);
        span.setSpan(new AbsoluteSizeSpan(largeSize, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        if (firstDot > 0) {
            span.setSpan(new AbsoluteSizeSpan(largeSize, true), 1, firstDot, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            if (dash > 0 && lastDot > 0 && firstDot < lastDot) {
                span.setSpan(new AbsoluteSizeSpan(largeSize, true), firstDot, dash, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(largeSize, true), dash, lastDot, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(new AbsoluteSizeSpan(smallSize, true), lastDot, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                span.setSpan(new AbsoluteSizeSpan(smallSize, true), firstDot, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else {
            span.setSpan(new AbsoluteSizeSpan(largeSize, true), 1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return span;
    }

}
