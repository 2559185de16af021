/*
 * Shows a quantity stepper: a number between minus and plus buttons. The count lives in
 * currentNum, and button changes are reported through OnNumberChange. The child views are created
 * in onFinishInflate, so the widget works once it has been inflated from XML, and setCurrentNum
 * needs that step to have run first.
 */
package jp.caldazo.mall.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.caldazo.mall.R;

public class CartCounterView extends FrameLayout {


    private TextView tvSub;
    private TextView tvNum;
    private TextView tvAdd;

    /**
     * Starts at 1. sub never takes it below 1, and add has no upper limit.
     */
    private int currentNum = 1;
    private OnNumberChange onNumberChange;

    public CartCounterView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CartCounterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CartCounterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CartCounterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated with a null parent and then attached with addView, so the inner layout becomes
        // a child of this FrameLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_cart_counter, null);
        tvSub = view.findViewById(R.id.tv_sub);
        tvNum = view.findViewById(R.id.tv_num);
        tvAdd = view.findViewById(R.id.tv_add);
        tvNum.setText(currentNum + "");
        tvAdd.setOnClickListener(v -> add());
        tvSub.setOnClickListener(v -> sub());
        addView(view);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    private void sub() {
        // At 1 the count stays 1, but the text is still rewritten and the listener still receives
        // 1.
        if (currentNum > 1)
            currentNum--;
        tvNum.setText(currentNum + "");
        if (onNumberChange != null)
            onNumberChange.numberChange(currentNum);
    }

    private void add() {
        currentNum++;
        tvNum.setText(currentNum + "");
        if (onNumberChange != null) {
            onNumberChange.numberChange(currentNum);
        }
    }

    public int getCurrentNum() {
        return currentNum;
    }

    /**
     * Sets the count without clamping it and without calling the listener, so changes made in code
     * are not reported.
     */
    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
        tvNum.setText(currentNum + "");
    }

    public void setOnNumberChange(OnNumberChange onNumberChange) {
        this.onNumberChange = onNumberChange;
    }


    public interface OnNumberChange {
        void numberChange(int number);
    }
}
