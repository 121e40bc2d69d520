package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class TestDetailHandler extends Handler {

    final TestDetailActivity activity;

    TestDetailHandler(TestDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 1 checks the network on the handler's thread; other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.checkNetwork();
                break;
            default:
                break;
        }
    }
}
