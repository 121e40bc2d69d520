/*
 * WebViewClient for the e-paper detail page. When a page finishes, it stops the loading
 * indicator's animation, hides the indicator and shows the web view. Every link is intercepted, so
 * the view never navigates by itself. A URL containing the news_title marker sets the activity's
 * title and then prepares sharing.
 */
package com.welsaro.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// WebViewClient for the website view.
class EpaperDetailWebViewClient extends WebViewClient {

    final EpaperDetailActivity activity;
    EpaperDetailWebViewClient(EpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingIndicator.clearAnimation();
        activity.loadingIndicator.setVisibility(View.INVISIBLE);
        activity.webView.setVisibility(View.VISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every intercepted URL is logged at error level before it is checked.
        Log.e("isBrowse", String.valueOf(url));
        if(url.contains("protocol://news_title:")){
            activity.title = url.replace("protocol://news_title:", "");
            Log.e("titles", activity.title);
            // prepareShare runs after title is set, so it sees the new value.
            activity.prepareShare();
        }
        return true;
    }
}
