/*
 * Web chrome client for EpaperActivity; its onProgressChanged override only calls the
 * WebChromeClient implementation and adds nothing.
 */
package com.welsaro.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EpaperChromeClient extends WebChromeClient
{

  EpaperChromeClient(EpaperActivity activity) {
	  this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress)
  {
    super.onProgressChanged(view, newProgress);
  }
  
  final EpaperActivity activity;
}
