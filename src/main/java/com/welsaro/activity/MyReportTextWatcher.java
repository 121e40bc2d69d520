/*
 * TextWatcher for the report screen that makes the same send button background refresh before,
 * during and after every edit, so each callback does identical work.
 */
package com.welsaro.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MyReportTextWatcher implements TextWatcher {

    final MyReportActivity activity;
    MyReportTextWatcher(MyReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        // This last callback in each edit leaves the button matching the current text.
        activity.updateSendButtonBackground();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        activity.updateSendButtonBackground();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSendButtonBackground();
    }

}
