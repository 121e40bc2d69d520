/*
 * Handles binding requests on the handler's thread: message code 4 calls bindSinaWeibo, code 5
 * calls bindQZone, and any other code is ignored.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class BindHandler extends Handler {
    final BindActivity activity;

    BindHandler(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                activity.bindSinaWeibo();
                break;
            case 5:
                activity.bindQZone();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
};
