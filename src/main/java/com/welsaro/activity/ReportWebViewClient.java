/*
 * Web view client for the report page. When a page finishes, it hides the loading image, shows the
 * web view and hideView, and focuses the web view. Every link is caught, but only every second one
 * is examined. A link that contains the fullscreen protocol prefix has the prefix removed, and the
 * rest is passed to the activity's showMessage.
 */
package com.welsaro.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.shifang.log.LogUtil;

class ReportWebViewClient extends WebViewClient {
    final MyReportActivity activity;

    ReportWebViewClient(MyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.loadingImage.clearAnimation();
        this.activity.loadingImage.setVisibility(View.INVISIBLE);
        this.activity.webView.setVisibility(View.VISIBLE);
        this.activity.hideView.setVisibility(View.VISIBLE);
        // Focusing the page after it loads lets it receive key and text input without a tap first.
        view.requestFocus();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // urlLoadCount lives on the activity, so the alternation carries on across pages: counts
        // 1, 3 and 5 are skipped, and 2, 4 and 6 are examined.
        this.activity.urlLoadCount++;
        Log.e("isBrowse", String.valueOf(this.activity.urlLoadCount));
        // 只处理每两次跳转中的第二次
        if (this.activity.urlLoadCount % 2 == 0) {
            if (url.contains("protocol://fullscreen:")) {
                String realUrl = url.replace("protocol://fullscreen:", ""); // 去掉协议前缀
                this.activity.firstResume = true;
                LogUtil.log("dyc", "isFirst=网页点击=:" + this.activity.firstResume);

                this.activity.showMessage(realUrl);
            }
        }
        // The method returns true for every link, so the web view never navigates on its own.
        return true;
    }

}
