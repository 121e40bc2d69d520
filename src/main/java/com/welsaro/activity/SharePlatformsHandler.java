/*
 * Reports the share result: code 0 shows a failure toast and keeps the screen open, and code 1
 * shows a success toast and closes it, the reverse of ShareEditHandler's numbering.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class SharePlatformsHandler extends Handler {
	final SharePlatforms activity;

  SharePlatformsHandler(SharePlatforms activity) {
    this.activity = activity;
  }

  @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.showToast("分享失败!");
			break;
		case 1:
			this.activity.showToast("分享成功!");
			this.activity.finish();
			break;
		default:
			break;
		}
	}
}
