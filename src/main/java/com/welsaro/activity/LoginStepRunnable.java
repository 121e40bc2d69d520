/*
 * On the UI thread, builds a signed parameter string from the activity's score time, the user id
 * and the score value, then passes it to the page's step2 JavaScript function.
 */
package com.welsaro.activity;

import android.text.TextUtils;
import android.util.Log;

import com.welsaro.UserPrefs;
import com.welsaro.util.RequestSigner;

class LoginStepRunnable implements Runnable {
    final JsBridge bridge;

    LoginStepRunnable(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        String uid = UserPrefs.getUid(this.bridge.activity);
        // The step runs only when the score value is 16, 24 or 32 characters long; an empty value
        // or any other length sends nothing to the page.
        if (!TextUtils.isEmpty(this.bridge.activity.scoreValue)
                && (this.bridge.activity.scoreValue.length() == 16 || this.bridge.activity.scoreValue.length() == 24 || this.bridge.activity.scoreValue.length() == 32)) {
            Log.w("dyc", "系统时间：" + this.bridge.activity.scoreNow);
            String md5 = null;
            md5 = RequestSigner.buildSignedParams(this.bridge.activity.scoreNow, uid, this.bridge.activity.scoreValue);
            // The signed string is inserted as-is between the parentheses of the step2 call.
            this.bridge.activity.webView.loadUrl("javascript:" + "step2(" + md5 + ")");
        }
    }
}
