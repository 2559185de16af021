/*
 * A two-state toggle drawn entirely in onDraw as a rounded track and a white circle. A click flips
 * the flag through setOpened, and isOpened reads it.
 */
package jp.caldazo.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import jp.caldazo.mall.R;

/**
 * 开关：点击切换打开/关闭，打开时为红色轨道、滑块在右侧
 */
public class SwitchView extends View {

    private boolean opened = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Taps and code take the same path through setOpened.
        setOnClickListener(v -> setOpened(!opened));
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        // invalidate triggers the redraw that shows the new state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The radius is half the height, so the track ends are semicircles and the thumb is inset
        // 2px. For example, a 100x50 view gives r 25, with the thumb centered at 75 when opened
        // and 25 when closed.
        float r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(getResources().getColor(opened ? R.color.color_fe231d : R.color.color_background));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(getResources().getColor(R.color.white));
        canvas.drawCircle(opened ? w - r : r, r, r - 2, paint);
    }
}
