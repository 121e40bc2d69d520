/*
 * WebChromeClient for the e-paper detail page that holds its activity and passes every progress
 * update unchanged to the default implementation.
 */
package com.welsaro.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// WebChromeClient for the website.
class EpaperDetailChromeClient extends WebChromeClient {

    final EpaperDetailActivity activity;
    EpaperDetailChromeClient(EpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
