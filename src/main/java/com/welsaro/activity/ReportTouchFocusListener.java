/*
 * Moves focus to the report web view on any touch and returns false, so the touch still reaches
 * the view's normal handling.
 */
package com.welsaro.activity;

import android.view.MotionEvent;
import android.view.View;

class ReportTouchFocusListener implements View.OnTouchListener {
    final MyReportActivity activity;

    ReportTouchFocusListener(MyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.activity.webView.requestFocus();
        return false;
    }
}
