package com.welsaro.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the report text scroll inside the page: while a finger is on it, the parents do not take
 * the touch over.
 */
class ContentTouchListener implements View.OnTouchListener {
    ContentTouchListener(MyReportActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        return false;
    }
}
