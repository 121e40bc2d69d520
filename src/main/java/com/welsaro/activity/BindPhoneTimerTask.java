/*
 * A timer task that calls finishAll on the shared ActivityManager instance from the Timer's
 * background thread.
 */
package com.welsaro.activity;

import com.welsaro.ActivityManager;

import java.util.TimerTask;

class BindPhoneTimerTask extends TimerTask {

    final BindPhoneActivity activity;

    BindPhoneTimerTask(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityManager.getInstance().finishAll();
    }

}
