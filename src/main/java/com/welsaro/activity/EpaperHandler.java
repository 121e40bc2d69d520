/*
 * Messages with what 1 make EpaperActivity run checkNetworkAndLoad; any other what value is
 * ignored.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class EpaperHandler extends Handler
{

  EpaperHandler(EpaperActivity activity) {
	  this.activity = activity;
  }
  
  public void handleMessage(Message msg)
  {
    if (msg.what == 1) {
      activity.checkNetworkAndLoad();
    }
  }
  final EpaperActivity activity;
}
