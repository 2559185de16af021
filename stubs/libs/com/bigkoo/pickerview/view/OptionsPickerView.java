/*
 * Stands in for OptionsPickerView of the com.bigkoo.pickerview library (not served by any registry
 * reachable here). Own code, written from the callers: a dialog at the bottom of the screen with a
 * title bar (cancel, title, confirm) and the options as rows; a tap on a row selects it and the
 * confirm button reports the selected index to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions mPickerOptions;
    private final List<TextView> mRows = new ArrayList<>();
    private List<T> mOptions1Items = new ArrayList<>();
    private int mSelected;
    private Dialog mDialog;
    private LinearLayout mOptionsContainer;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    public void setPicker(List<T> optionsItems) {
        mOptions1Items = optionsItems == null ? new ArrayList<T>() : optionsItems;
        mSelected = 0;
        if (mOptionsContainer != null) {
            fillOptions();
        }
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
    }

    private void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private Dialog createDialog() {
        Context context = mPickerOptions.context;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        FrameLayout outmost = new FrameLayout(context);
        outmost.setBackgroundColor(mPickerOptions.outSideColor);
        outmost.setOnClickListener(v -> dismiss());

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(mPickerOptions.bgColorWheel);
        content.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(mPickerOptions.bgColorTitle);
        TextView cancel = text(context, "取消", 15, mPickerOptions.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = text(context, mPickerOptions.textContentTitle, 17, mPickerOptions.textColorTitle);
        TextView submit = text(context, "确定", 15, mPickerOptions.textColorConfirm);
        submit.setOnClickListener(v -> {
            if (mPickerOptions.optionsSelectListener != null && mSelected < mOptions1Items.size()) {
                mPickerOptions.optionsSelectListener.onOptionsSelect(mSelected, 0, 0, v);
            }
            dismiss();
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        content.addView(titleBar);

        mOptionsContainer = new LinearLayout(context);
        mOptionsContainer.setOrientation(LinearLayout.VERTICAL);
        mOptionsContainer.setPadding(0, dp(8), 0, dp(8));
        content.addView(mOptionsContainer);
        fillOptions();

        outmost.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(outmost);
        return dialog;
    }

    private void fillOptions() {
        Context context = mPickerOptions.context;
        mOptionsContainer.removeAllViews();
        mRows.clear();
        for (int i = 0; i < mOptions1Items.size(); i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(mPickerOptions.dividerColor);
                mOptionsContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView row = text(context, String.valueOf(mOptions1Items.get(i)), mPickerOptions.textSizeContent,
                    mPickerOptions.textColorOut);
            final int index = i;
            row.setOnClickListener(v -> select(index));
            mOptionsContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            mRows.add(row);
        }
        select(mSelected);
    }

    private void select(int index) {
        mSelected = index;
        for (int i = 0; i < mRows.size(); i++) {
            mRows.get(i).setTextColor(i == index ? mPickerOptions.textColorCenter : mPickerOptions.textColorOut);
        }
    }

    private TextView text(Context context, String s, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(15), 0, dp(15), 0);
        return tv;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mPickerOptions.context.getResources().getDisplayMetrics());
    }
}
