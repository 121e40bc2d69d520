/*
 * Tracks page loading on the events screen through the activity's lastState flag, which is 0 while
 * a page loads normally and 1 after an error. When a load finishes, the loading image is removed
 * and the web view is shown. If an error came first, the error view stays visible instead. Each
 * link opens inside the same web view.
 */
package com.welsaro.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsEventsWebViewClient extends WebViewClient {
    final NewsEventsActivity activity;

    NewsEventsWebViewClient(NewsEventsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // Only passes each resource load to the default behaviour.
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // For a failed load, onReceivedError runs before onPageFinished, so this check keeps the
        // error view from being covered by the web view.
        if (this.activity.lastState != 1) {
            this.activity.loadingImage.clearAnimation();
            this.activity.loadingImage.setVisibility(View.GONE);
            this.activity.webView.setVisibility(View.VISIBLE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Resetting the state for each new page lets a later load that succeeds show the page
        // again.
        this.activity.lastState = 0;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        this.activity.lastState = 1;

        this.activity.webView.setVisibility(View.GONE);
        this.activity.loadingImage.setVisibility(View.GONE);
        this.activity.loadingImage.clearAnimation();

        this.activity.errorView.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.activity.webView.loadUrl(url);
        // Returning true means the system does not also handle the URL once it has been loaded
        // here.
        return true;
    }
}
