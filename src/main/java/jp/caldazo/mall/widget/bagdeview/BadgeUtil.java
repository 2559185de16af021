/*
 * showHomeButtonsBadge is the entry point: it creates the badge on first use, registers a layout
 * listener, and then sets the count. BadgeDrawable holds the label and draws a rounded pill at the
 * top-right of its bounds, wide enough for the label. The listener keeps those bounds equal to the
 * view's size.
 */
package jp.caldazo.mall.widget.bagdeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import jp.caldazo.mall.R;

/**
 * 图标右上角的数字角标（首页消息铃铛、商品页购物车）。
 * 角标画在目标 View 的 overlay 上，同一个 View 只建一个角标（存在 tag 里），之后只更新数字；
 * 0 及以下不显示，超过 99 显示 "99+"。
 */
public class BadgeUtil {

    public static void showHomeButtonsBadge(Context context, ImageView target, int count) {
        // A null tag means this view has no badge yet; the cast fails if another object is stored
        // under tag_badge.
        BadgeDrawable badge = (BadgeDrawable) target.getTag(R.id.tag_badge);
        if (badge == null) {
            badge = new BadgeDrawable(context.getResources().getDisplayMetrics().density);
            // Before the first layout the size is 0x0; the listener below corrects it afterwards.
            badge.setBounds(0, 0, target.getWidth(), target.getHeight());
            target.getOverlay().add(badge);
            target.setTag(R.id.tag_badge, badge);
            final BadgeDrawable b = badge;
            // The listener is added only when the badge is created, so repeated calls do not stack
            // listeners.
            target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Bounds are local to the view, with the origin at 0,0.
                    b.setBounds(0, 0, right - left, bottom - top);
                }
            });
        }
        badge.setCount(count);
        target.invalidate();
    }

    /**
     * 红底白字的圆形角标，画在所给区域的右上角。
     */
    public static class BadgeDrawable extends Drawable {
        private final Paint mBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float mDensity;
        /**
         * An empty label means nothing is drawn; draw returns before painting.
         */
        private String mLabel = "";

        BadgeDrawable(float density) {
            mDensity = density;
            mBackground.setColor(Color.parseColor("#FE231D"));
            mText.setColor(Color.WHITE);
            // Sizes are in dp times density; for example, 10dp text is 30px at density 3.
            mText.setTextSize(10 * density);
            mText.setTextAlign(Paint.Align.CENTER);
        }

        void setCount(int count) {
            mLabel = count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count);
            invalidateSelf();
        }

        /**
         * 当前显示的文字，不显示时为空串。
         */
        public String getText() {
            return mLabel;
        }

        @Override
        public void draw(Canvas canvas) {
            if (mLabel.isEmpty()) {
                return;
            }
            float radius = 8 * mDensity;
            // The pill is at least a circle, otherwise the text width plus 4dp on each side. At
            // density 2 the radius is 16px, so "5" at 10px gives 32px and "99+" at 30px gives
            // 46px.
            float width = Math.max(2 * radius, mText.measureText(mLabel) + 8 * mDensity);
            float right = getBounds().right;
            float top = getBounds().top;
            canvas.drawRoundRect(new RectF(right - width, top, right, top + 2 * radius), radius, radius, mBackground);
            Paint.FontMetrics fm = mText.getFontMetrics();
            // ascent is negative, so subtracting (ascent + descent) / 2 from the midline centers
            // the glyphs vertically in the pill.
            canvas.drawText(mLabel, right - width / 2, top + radius - (fm.ascent + fm.descent) / 2, mText);
        }

        @Override
        public void setAlpha(int alpha) {
            mBackground.setAlpha(alpha);
            mText.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mBackground.setColorFilter(colorFilter);
            mText.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT, because the pill leaves most of its bounds unpainted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
