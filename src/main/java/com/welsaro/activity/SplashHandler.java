/*
 * A handler for the splash screen: message code 1, such as the one SplashTimerTask sends, calls
 * goNext, and any other code is ignored.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 引导页面
 * 
 */
class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.goNext();
                break;
            default:
                break;
        }
    }
};
