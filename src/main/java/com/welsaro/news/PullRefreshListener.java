/*
 * Handles the fragment's pull gestures: pull-down reloads page 1 of news plus banners, and pull-up
 * fetches the next news page. Both paths first check connectivity and AppConfig.resCode. They then
 * set the fragment flags that loadNewsList and parseNewsList read before the request is sent.
 */
package com.welsaro.news;

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.pullrefresh.PullRefreshCallback;
import com.welsaro.pullrefresh.PullToRefreshBase;
import com.welsaro.util.NetworkUtil;

/**
 * 下拉刷新
 *
 */
class PullRefreshListener implements PullRefreshCallback {
	final NewsListFragment2 fragment;

	PullRefreshListener(NewsListFragment2 newsListFragment2) {
		this.fragment = newsListFragment2;
	}

	/**
	 * 下拉刷新onRefresh
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Offline: show a toast and end the indicators. When resCode is -101, only end them.
		// Otherwise reset to page 1 and replace the list on the next parse.
		if (!NetworkUtil.isNetworkAvailable(fragment.getHostContext())) {
			fragment.showToast(R.string.error_network);
			fragment.pullListView.onPullDownRefreshComplete();
			fragment.pullListView.onPullUpRefreshComplete();
		} else {
			if (AppConfig.resCode == -101) {
				fragment.pullListView.onPullDownRefreshComplete();
				fragment.pullListView.onPullUpRefreshComplete();
			} else {
				// With nextPage "1", loadNewsList sends page_current 1 and omits create_time.
				fragment.channels.get(fragment.channelIndex).setNextPage("1");
				fragment.updateRefreshTime();
				fragment.appendMode = false;
				fragment.loadAll();
			}
		}
	}

	/**
	 * 上拉加载onLoadMore
	 */
	@Override
	public void onLoadMore(PullToRefreshBase refreshView) {
		// Offline, only the pull-up indicator is ended.
		if (!NetworkUtil.isNetworkAvailable(fragment.getHostContext())) {
			fragment.showToast(R.string.error_network);
			fragment.pullListView.onPullUpRefreshComplete();
		} else {
			if (AppConfig.resCode == -101) {
				fragment.pullListView.onPullDownRefreshComplete();
				fragment.pullListView.onPullUpRefreshComplete();
			} else {
				fragment.appendMode = true;
				// A failed load then shows the load_error toast from onLoadDone.
				fragment.showErrorToast = true;

				// Banners are left as they are; the page number comes from the channel's nextPage.
				fragment.loadNewsList();
			}
		}
	}

}
