/*
 * TextWatcher that refreshes the activity's submit button before, during and after every edit. All
 * three callbacks make the same call and never read the text or the edit positions.
 */
package com.welsaro.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MovingDetailInputWatcher implements TextWatcher {

    final MovingDetailActivity activity;
    MovingDetailInputWatcher(MovingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Running after the edit means the button reflects the final text.
        activity.updateSubmitButton();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        activity.updateSubmitButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.updateSubmitButton();
    }

}
