/*
 * Handler for the collection list: a message whose what is 1 makes the activity refresh its state,
 * and other codes do nothing.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class MyCollectHandler extends Handler {

    final MyCollectActivity activity;
    MyCollectHandler(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.refreshState();
        }
    }
}
