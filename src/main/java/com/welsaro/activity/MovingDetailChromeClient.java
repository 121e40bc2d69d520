/*
 * WebChromeClient for the moving detail page that holds its activity and passes each progress
 * update unchanged to the default implementation.
 */
package com.welsaro.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// WebChromeClient for the website.
class MovingDetailChromeClient extends WebChromeClient {

    final MovingDetailActivity activity;
    MovingDetailChromeClient(MovingDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
