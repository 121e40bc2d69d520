package com.welsaro.activity;

import android.text.Editable;
import android.text.TextWatcher;

class TestDetailTextWatcher implements TextWatcher {

    final TestDetailActivity activity;

    TestDetailTextWatcher(TestDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * All three callbacks refresh the send button background, so it updates before, during and
     * after every edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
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
