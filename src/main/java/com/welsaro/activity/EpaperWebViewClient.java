package com.welsaro.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welsaro.view.UIHelper;

// WebViewClient for the website view.
class EpaperWebViewClient extends WebViewClient {

    final EpaperActivity activity;
    EpaperWebViewClient(EpaperActivity activity) {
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
        Log.e("isBrowse", String.valueOf(url));
        if(url.contains("http://") || url.contains("protocol://news_title:")){
            // openedUrl must be non-null here. Repeated taps on one URL are dropped until a
            // different URL has been opened.
            if(!EpaperDetailActivity.openedUrl.equals(url)){
                UIHelper.showEpaperDetail(activity, url, "");
                EpaperDetailActivity.openedUrl = url;
            }
        }
        return true;
    }
}
