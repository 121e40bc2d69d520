/*
 * Reloads the message screen's data when it receives code 1 and ignores every other code.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class SlightMessageHandler extends Handler {
	final SlightMessageActivity activity;

  SlightMessageHandler(SlightMessageActivity activity) {
    this.activity = activity;
  }

  @Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.activity.loadData();
		}
	}
}
