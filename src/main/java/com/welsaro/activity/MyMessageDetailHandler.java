/*
 * Handler for the message detail screen: a message whose what is 1 refreshes its view, and any
 * other code is ignored.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class MyMessageDetailHandler extends Handler {

    final MyMessageDetailActivity activity;
    MyMessageDetailHandler(MyMessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.refreshView();
        }
    }
}
