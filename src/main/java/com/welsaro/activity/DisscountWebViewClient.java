package com.welsaro.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welsaro.R;

/**
 * Stops the spinner that loadData started when the comment page has loaded; on an error hides
 * the page and shows the refresh view (webview_loading_view).
 */
class DisscountWebViewClient extends WebViewClient {
    final DisscountActivity activity;
    // onPageFinished follows onReceivedError too; the page then stays hidden until the next load.
    private boolean failed;

    DisscountWebViewClient(DisscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!failed) {
            activity.loadingIndicator.clearAnimation();
            activity.loadingIndicator.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
        }
        failed = false;
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        failed = true;
        activity.webView.setVisibility(View.GONE);
        activity.loadingIndicator.clearAnimation();
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.findViewById(R.id.webview_loading_view).setVisibility(View.VISIBLE);
    }
}
