/*
 * Handler for the message list: a message whose what is 1 makes the activity refresh its state,
 * and other codes are ignored.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class MyMessageHandler extends Handler {

    final MyMessageActivity activity;
    MyMessageHandler(MyMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.refreshState();
        }
    }
}
