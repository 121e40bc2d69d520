/*
 * A handler that calls the activity's loadData when it receives message code 1. Any other code is
 * dropped, and super is not called.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class SlightMovingHandler extends Handler {

    final SlightMovingActivity activity;

    SlightMovingHandler(SlightMovingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1:
                activity.loadData();
                break;
            default:
                break;
        }
    }

}
