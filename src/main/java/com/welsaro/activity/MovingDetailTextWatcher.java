package com.welsaro.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * All three change callbacks (before, during and after) re-check the submit button, so it follows
 * the text as it is typed.
 */
class MovingDetailTextWatcher implements TextWatcher {

    final MovingDetailActivity activity;
    MovingDetailTextWatcher(MovingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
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
