/*
 * Shows the soft keyboard for a view when it gains focus and hides it when focus leaves, using the
 * activity's input method manager, which must be set before any focus change.
 */
package com.welsaro.activity;

import android.view.View;

class ReportFocusSoftInputListener implements View.OnFocusChangeListener {
    final MyReportActivity activity;

    ReportFocusSoftInputListener(MyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.inputMethodManager.showSoftInput(v, 0);
        } else {
            this.activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
