/*
 * Stands in for the option holder of the com.bigkoo.pickerview library (not served by any registry
 * reachable here). Own code: what OptionsPickerBuilder collects for OptionsPickerView.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public String textContentTitle = "";
    public int textSizeContent = 18;
    public int dividerColor = 0xFFD5D5D5;
    public int bgColorWheel = Color.WHITE;
    public int bgColorTitle = 0xFFF5F5F5;
    public int textColorTitle = Color.BLACK;
    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    /** The colour laid over the screen behind the picker. */
    public int outSideColor = 0x60000000;
    /** Linked columns and labels are not offered by this stand-in, so these two are only kept. */
    public boolean isRestoreItem;
    public boolean isCenterLabel = true;
}
