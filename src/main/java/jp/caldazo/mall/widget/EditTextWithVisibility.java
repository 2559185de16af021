/*
 * Password field whose right-hand icon switches between masked and shown text. The view's selected
 * state is the switch: onTouchEvent flips it when a tap lifts over the icon area, and setDrawable
 * picks the icon and input type from it. switchType(false) turns the switch off and changes the
 * field to numeric input.
 */
package jp.caldazo.mall.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import jp.caldazo.mall.R;

/**
 * 带有可见性切换的EditText
 */
public class EditTextWithVisibility extends EditText {
    private static final String TAG = "EditTextWithDel";
    private Drawable ivVisible;
    private Drawable ivInVisible;
    /**
     * When false, taps on the icon area are ignored, and switchType has removed the icon.
     */
    private boolean mShow = true;
    private Context mContext;

    public EditTextWithVisibility(Context context) {
        super(context);
        mContext = context;
        init();

    }

    public EditTextWithVisibility(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();

    }

    public EditTextWithVisibility(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        // ivVisible is loaded from ic_invisible and ivInVisible from ic_visible. setDrawable shows
        // ivVisible while the text is shown.
        ivVisible = mContext.getResources().getDrawable(R.mipmap.ic_invisible);
        ivInVisible = mContext.getResources().getDrawable(R.mipmap.ic_visible);
        setDrawable();
    }

    // 根据选中状态设置图标和输入类型
    private void setDrawable() {
        // Selected means the text is shown as a visible password; unselected masks it. Both
        // branches keep TYPE_CLASS_TEXT so that the variation takes effect.
        if (isSelected()){// 密码可见时
            setCompoundDrawablesWithIntrinsicBounds(null, null, ivVisible, null);
            setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // 光标末尾
            setSelection(getText().toString().length());
        }else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, ivInVisible, null);
            setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // 光标末尾
            setSelection(getText().toString().length());
        }
    }

    /**
     * 抬起位置落在控件右侧50像素的区域内时，视为点击了图标，切换密码可见性
     */

    public boolean onTouchEvent(MotionEvent event) {
        if (mShow) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int eventX = (int) event.getRawX();
                int eventY = (int) event.getRawY();
                Log.e(TAG, "eventX = " + eventX + "; eventY = " + eventY);
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);

                // Narrows the hit area to the last 50 pixels of the visible width and keeps the
                // full height. For a rect from 100 to 1000, a lift at x 980 switches the text and
                // one at x 900 does not.
                rect.left = rect.right - 50;
                if (rect.contains(eventX, eventY)){
                    setSelected(!isSelected());
                    setDrawable();
                }

            }
        }

        // Every event is still passed to EditText, so normal text handling also sees a tap on the
        // icon.
        return super.onTouchEvent(event);
    }

    /**
     * 对外界提供开关
     */

    public void switchType(boolean show){
        // Stored first, so onTouchEvent ignores icon taps while the switch is off.
        mShow=show;
        if (show){
            setDrawable();
        }else {
            // Numeric input without the password variation, so digits are shown unmasked, and the
            // icon is removed.
            setInputType(InputType.TYPE_CLASS_NUMBER);
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    /**
     * Only calls the superclass.
     */
    protected void finalize() throws Throwable {

        super.finalize();
    }

}
