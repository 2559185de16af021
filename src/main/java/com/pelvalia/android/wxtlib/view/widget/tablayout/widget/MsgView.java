package com.pelvalia.android.wxtlib.view.widget.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The unread badge: white text on a red pill with an optional white stroke (see UnreadMsgUtils).
 */
public class MsgView extends TextView {
    private final GradientDrawable mBackground = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(10);
        mBackground.setColor(Color.parseColor("#FE231D"));
        setBackground(mBackground);
    }

    /**
     * Stroke width in dp; 0 removes the stroke.
     */
    public void setStrokeWidth(int strokeWidth) {
        mBackground.setStroke((int) (strokeWidth * getResources().getDisplayMetrics().density), Color.WHITE);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // a circle while square, a pill when wider
        mBackground.setCornerRadius(Math.min(w, h) / 2f);
    }
}
