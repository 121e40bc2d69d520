/*
 * Calls the fragment's refreshData when a message with what 1 arrives; any other message is
 * ignored.
 */
package com.welsaro.news;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final NewsListFragment fragment;

    public RefreshHandler(NewsListFragment newsListFragment) {
    	this.fragment = newsListFragment;
    }

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {

			fragment.refreshData();
		}
	}
}
