/*
 * TextWatcher that refreshes the report screen's send button background on each of the three edit
 * callbacks. It never reads the text or the edit positions.
 */
package com.welsaro.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MyReportInputWatcher implements TextWatcher {

    final MyReportActivity activity;
    MyReportInputWatcher(MyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // After the edit, the background reflects the final text.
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
