/*
 * Handler for the e-paper detail activity: a message whose what is 1 starts its network check and
 * load, and any other code is ignored.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class EpaperDetailHandler extends Handler {
    final EpaperDetailActivity activity;

    EpaperDetailHandler(EpaperDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.checkNetworkAndLoad();
        }
    }
}
