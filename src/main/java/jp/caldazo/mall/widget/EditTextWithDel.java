/*
 * Keeps a delete icon in the right compound-drawable slot in step with focus and text. setDrawable
 * runs at construction, after each text change and on each focus change. A touch release over the
 * icon's area clears the text, and the event still goes on to EditText.
 */
package jp.caldazo.mall.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带有删除按钮的EditText
 * <p>
 * The clear icon shows at the right while the field has focus and text; a tap on it empties the
 * field.
 */
public class EditTextWithDel extends EditText {
    private Drawable imgDel;
    private Context mContext;

    public EditTextWithDel(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        imgDel = mContext.getResources().getDrawable(android.R.drawable.ic_delete);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();
            }
        });
        // Runs once at construction so the starting state matches; a new field is not focused, so
        // no icon shows.
        setDrawable();
    }

    // 有文字且获得焦点时显示删除图标
    private void setDrawable() {
        boolean show = isFocused() && length() > 0;
        setCompoundDrawablesWithIntrinsicBounds(null, null, show ? imgDel : null, null);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs after super, so isFocused already reports the new state.
        setDrawable();
    }

    /**
     * 抬起位置落在删除图标上时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, so taps are checked only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // This is the icon's left edge in view coordinates. For example, width 600, right
            // padding 20 and a 48-wide icon give 532, so a release at x 540 clears the text.
            int iconLeft = getWidth() - getPaddingRight() - imgDel.getIntrinsicWidth();
            if (event.getX() >= iconLeft) {
                setText("");
            }
        }
        // The event is passed on to EditText whether or not it cleared the text.
        return super.onTouchEvent(event);
    }
}
