/*
 * Decides on each service start whether to poll. Starts 1 to 9 poll unless the UserPrefs first-run
 * flag is 1; later starts poll only when the count is a multiple of 300, such as 300 or 600. A
 * poll needs a network, clears newsList, sets needNotify back to true and messages the handler.
 */
package com.welsaro.receiver;

import com.welsaro.UserPrefs;
import com.welsaro.util.NetworkUtil;

class PollingThread extends Thread {
	final PollingService service;

	PollingThread(PollingService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.tickCount++;
		service.retryCount++;

		if (service.retryCount < 10
				&& (UserPrefs.getFirstRunning(service) != 1)) {
			if (NetworkUtil.isNetworkAvailable(service)) {
				if (service.newsList.size() != 0) {
					service.newsList.clear();
				}
				service.needNotify = true;

				service.handler.sendEmptyMessage(1);
			}
		} else {
			// 判断tick mod 300 等于0, 执行以下方法
			if (service.tickCount % 300 == 0) {
				if (NetworkUtil.isNetworkAvailable(service)) {
					if (service.newsList.size() != 0) {
						service.newsList.clear();
					}
					service.needNotify = true;

					service.handler.sendEmptyMessage(1);
				}
			}
		}
	}
};
