/*
 * Stands in for OnOptionsSelectListener of the com.bigkoo.pickerview library (not served by any
 * registry reachable here). Own code, written from the callers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Called on confirm with the chosen index of each column (a single column gives 0 for the others). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
