/*
 * Shows the soft keyboard when the search view gains focus and hides it with that view's window
 * token when focus is lost. The activity's inputMethodManager must be non-null by then.
 */
package com.welsaro.activity;

import android.view.View;

class TestDetailSearchFocusListener implements
        View.OnFocusChangeListener {
    final TestDetailActivity activity;

    TestDetailSearchFocusListener(TestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // 弹出键盘
            activity.inputMethodManager.showSoftInput(v, 0);
        } else {
            // 隐藏键盘
            activity.inputMethodManager.hideSoftInputFromWindow(
                    v.getWindowToken(), 0);
        }
    }
}
