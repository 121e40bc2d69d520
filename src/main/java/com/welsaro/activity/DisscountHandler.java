/*
 * Messages with what 1 make DisscountActivity run loadData; any other what value is ignored.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class DisscountHandler extends Handler
{

  DisscountHandler(DisscountActivity activity) {
	  this.activity = activity;
  }
  public void handleMessage(Message msg)
  {
    if (msg.what == 1){
      activity.loadData();
    }
  }

  final DisscountActivity activity;
}
