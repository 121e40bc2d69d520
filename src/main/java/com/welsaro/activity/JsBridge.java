/*
 * Methods that the events web page calls from JavaScript. These calls arrive on a thread other
 * than the main thread, so any work that touches the activity's views is posted to the UI thread.
 * callback sends the scratch-message request, and checkLogin either opens login or runs the signed
 * second step. The two notice methods set or clear the activity's winning flag.
 */
package com.welsaro.activity;

import android.webkit.JavascriptInterface;

import com.welsaro.UserPrefs;
import com.welsaro.news.RightFragment;
import com.welsaro.view.UIHelper;

class JsBridge {
    final NewsEventsActivity activity;

    public JsBridge(NewsEventsActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void callback(final String id) {
        this.activity.runOnUiThread(new SendScratchMessageRunnable(this, id));
    }

    @JavascriptInterface
    public void checkLogin() {
        // Status "0" sends the user to login; LoginActivity.fromType and the news refresh flag are
        // set before the login screen is shown.
        if (UserPrefs.getLoginStatus(this.activity).equals("0")) {
            LoginActivity.fromType = 2;
            RightFragment.needRefresh = true;
            UIHelper.showLogin(this.activity);
        } else {
            // A logged-in user goes on to the signed step, which calls into the web view and so is
            // posted to the UI handler.
            this.activity.uiHandler.post(new LoginStepRunnable(this));
        }
    }

    @JavascriptInterface
    public void noticeTimeOut() {
        this.activity.winning = false;
    }

    @JavascriptInterface
    public void noticeWinning() {
        this.activity.winning = true;
    }

}
