/*
 * Shows a page's JavaScript alerts as a native dialog titled with the app name; progress changes
 * keep the default handling.
 */
package com.welsaro.activity;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welsaro.R;

class NewsEventsChromeClient extends WebChromeClient {
    final NewsEventsActivity activity;

    NewsEventsChromeClient(NewsEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // The dialog cannot be cancelled, so the page's script waits until the OK button confirms
        // the JsResult.
        new AlertDialog.Builder(this.activity)
                .setTitle(this.activity.getString(R.string.app_name))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new JsAlertConfirmListener(this, result))
                .setCancelable(false)
                .create()
                .show();
        // Returning true tells the web view that this client handled the alert, so it does not
        // show its own dialog.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
