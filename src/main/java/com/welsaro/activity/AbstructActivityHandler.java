/*
 * Handler that sets the owning activity's dragging flag to true on every message it receives; the
 * message's fields are never read.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class AbstructActivityHandler extends Handler {

    final AbstructActivity activity;
    AbstructActivityHandler(AbstructActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        activity.dragging = true;
    };
}
