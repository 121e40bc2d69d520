/*
 * WebViewClient for the moving detail page that tracks load state in activity.state, where 0 means
 * loading and 1 means failed, and handles one custom link. onPageStarted resets the state.
 * onReceivedError sets it to 1 and swaps the page for the retry view. onPageFinished reveals the
 * page only when no error was recorded. Join links open the comment panel for a signed-in user or
 * send the user to login; any other link loads in this same WebView.
 */
package com.welsaro.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welsaro.news.RightFragment;
import com.welsaro.view.UIHelper;

// WebViewClient for the website view.
class MovingDetailWebViewClient extends WebViewClient {

    final MovingDetailActivity activity;
    MovingDetailWebViewClient(MovingDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        // State 1 marks a failed load. The retry view then stays up, and the page stays hidden
        // until the next load starts.
        if (activity.state != 1) {
            activity.loadingImage.clearAnimation();
            activity.loadingImage.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);

        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Resetting to 0 on every start lets a retry show the page again after an earlier failure.
        activity.state = 0;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        // The default error handling is not called. The retry view replaces both the page and the
        // loading image.
        activity.state = 1;
        activity.webView.setVisibility(View.GONE);
        activity.loadingImage.setVisibility(View.GONE);
        activity.loadingImage.clearAnimation();
        activity.retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("url", url);
        // 加入
        if (url.contains("protocol://join")) {
            // A null or empty userId means no one is signed in. RightFragment.needRefresh is
            // raised before the login screen opens.
            if (!TextUtils.isEmpty(activity.userId)) {
                activity.nameEdit.requestFocus();
                activity.nameEdit.requestFocusFromTouch();
                // The name field is focused first, so the toggled soft keyboard types into it.
                activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                activity.commentPanel.setVisibility(View.VISIBLE);
            } else {
                RightFragment.needRefresh = true;
                UIHelper.showLogin(activity);
            }
        } else {
            // Loading the URL here and returning true keeps all navigation inside this view.
            activity.webView.loadUrl(url);
        }
        return true;
    }
}
