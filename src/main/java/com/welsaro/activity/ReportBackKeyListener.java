/*
 * Back-key handling for the report content field. When the switcher shows its second child, back
 * returns to the first child, clears focus from the content field and hides that field along with
 * hideView. Back is consumed in either case, and other keys pass through.
 */
package com.welsaro.activity;

import android.view.KeyEvent;
import android.view.View;

class ReportBackKeyListener implements View.OnKeyListener {
    final MyReportActivity activity;

    ReportBackKeyListener(MyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.activity.viewSwitcher.getDisplayedChild() == 1) {
                this.activity.viewSwitcher.setDisplayedChild(0);
                this.activity.contentEdit.clearFocus();
                this.activity.contentEdit.setVisibility(View.GONE);
                this.activity.hideView.setVisibility(View.GONE);
            }
            // Back is consumed even when the first child is already showing, so this view never
            // passes it on.
            return true;
        }
        return false;
    }
}
