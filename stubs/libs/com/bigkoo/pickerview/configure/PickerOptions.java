/*
 * Stands in for the option holder of the com.bigkoo.pickerview library (not served by any registry
 * reachable here). Own code: what OptionsPickerBuilder collects for OptionsPickerView.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public String textContentTitle;
    public int textSizeContent;
    public int dividerColor;
    public int bgColorWheel;
    public int bgColorTitle;
    public int textColorTitle;
    public int textColorCancel;
    public int textColorConfirm;
    public int textColorCenter;
    public int textColorOut = 0xFFA8A8A8;
    /** The colour laid over the screen behind the picker. */
    public int outSideColor;
}
