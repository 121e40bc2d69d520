/*
 * A timer task that opens the soft keyboard for the activity's phoneEdit field. It runs on the
 * Timer's background thread and gets the InputMethodManager from the field's own context.
 */
package com.welsaro.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class BindPhoneFocusTask extends TimerTask {
    final BindPhoneActivity activity;

    BindPhoneFocusTask(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.phoneEdit
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.phoneEdit, 0);
    }

}
