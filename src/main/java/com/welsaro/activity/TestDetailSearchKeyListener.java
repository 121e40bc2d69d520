/*
 * Returns true for the back key, on both down and up, so the focused search view consumes it.
 * Every other key returns false and is handled as usual.
 */
package com.welsaro.activity;

import android.view.KeyEvent;
import android.view.View;

class TestDetailSearchKeyListener implements View.OnKeyListener {
    final TestDetailActivity activity;

    TestDetailSearchKeyListener(TestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
