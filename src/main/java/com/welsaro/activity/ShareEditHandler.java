/*
 * Main-thread handler for the share editor. Codes 0, 1 and 2 dismiss the progress dialog and show
 * a success, failure or cancelled toast; success also closes the screen. Code 3 puts the loaded
 * userName into its text view.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class ShareEditHandler extends Handler {
	final ShareEditActivity activity;

  ShareEditHandler(ShareEditActivity activity) {
    this.activity = activity;
  }

  @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.dismissProgress();
			this.activity.showToast("分享成功！");
			this.activity.finish();
			break;
		case 1:
			this.activity.dismissProgress();
			this.activity.showToast("分享失败！");
			break;
		case 2:
			this.activity.dismissProgress();
			this.activity.showToast("取消分享！");
			break;
		case 3:
			this.activity.userNameView.setText(this.activity.userName);
			break;
		default:
			break;
		}
		// Unknown codes still reach the base handler.
		super.handleMessage(msg);
	}
}
