/*
 * OK-button handler for the dialog that shows a page's JavaScript alert; confirming the JsResult
 * lets the page's script carry on past its alert call.
 */
package com.welsaro.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertConfirmListener implements DialogInterface.OnClickListener {
    final NewsEventsChromeClient chromeClient;
    private final JsResult result;

    JsAlertConfirmListener(NewsEventsChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }
}
