/*
 * A handler that calls refreshData on the activity when message code 1 arrives. Other codes are
 * ignored, and super is not called.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 活动监听器
 * 
 */
class TestHandler extends Handler {
    final TestActivty activity;

    TestHandler(TestActivty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshData();
                break;
            default:
                break;
        }
    }
}
