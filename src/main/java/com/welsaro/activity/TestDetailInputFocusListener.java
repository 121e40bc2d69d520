/*
 * Shows the soft keyboard when the watched view gains focus and hides it with that view's window
 * token when focus leaves. The activity's inputMethodManager must be set before any focus change
 * happens.
 */
package com.welsaro.activity;

import android.view.View;

class TestDetailInputFocusListener implements
        View.OnFocusChangeListener {
    final TestDetailActivity activity;

    TestDetailInputFocusListener(TestDetailActivity activity) {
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
