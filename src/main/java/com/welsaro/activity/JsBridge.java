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
    public void callback(final String userName) {
        this.activity.runOnUiThread(new SendScratchMessageRunnable(this, userName));
    }

    @JavascriptInterface
    public void checkLogin() {
        if (UserPrefs.getLoginStatus(this.activity).equals("0")) {
            LoginActivity.fromType = 2;
            RightFragment.needRefresh = true;
            UIHelper.showLogin(this.activity);
        } else {
            this.activity.uiHandler.post(new LoginStepRunnable(this));
        }
    }

    @JavascriptInterface
    public void noticeTimeOut() {
        this.activity.loaded = false;
    }

    @JavascriptInterface
    public void noticeWinning() {
        this.activity.loaded = true;
    }

}
