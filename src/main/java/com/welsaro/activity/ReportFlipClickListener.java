/*
 * Moves the report screen's switcher to its next child and makes the content field, hideView and
 * mobile field visible. It then puts focus in the content field.
 */
package com.welsaro.activity;

import android.view.View;

class ReportFlipClickListener implements View.OnClickListener {
    final MyReportActivity activity;

    ReportFlipClickListener(MyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.viewSwitcher.showNext();
        this.activity.contentEdit.setVisibility(View.VISIBLE);
        this.activity.hideView.setVisibility(View.VISIBLE);
        this.activity.mobileEdit.setVisibility(View.VISIBLE);
        this.activity.contentEdit.requestFocus();
        // Asking for focus from touch as well lets the field take focus while the device is in
        // touch mode.
        this.activity.contentEdit.requestFocusFromTouch();
    }
}
