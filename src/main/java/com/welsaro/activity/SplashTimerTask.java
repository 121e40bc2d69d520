/*
 * A timer task that sends empty message 1 to the activity's handler, which moves the work from the
 * Timer thread to the handler's thread.
 */
package com.welsaro.activity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final SplashActivity activity;

    SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
