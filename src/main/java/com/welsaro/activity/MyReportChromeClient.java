/*
 * WebChromeClient for the report screen that holds its activity and passes every progress update
 * unchanged to the default implementation.
 */
package com.welsaro.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyReportChromeClient extends WebChromeClient {

    final MyReportActivity activity;
    MyReportChromeClient(MyReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
