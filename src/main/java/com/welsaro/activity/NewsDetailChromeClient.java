/*
 * Chrome client for the news detail web view; its progress callback only hands off to the default
 * behaviour.
 */
package com.welsaro.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsDetailChromeClient extends WebChromeClient {
    final NewsDetailActivity activity;

    NewsDetailChromeClient(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
