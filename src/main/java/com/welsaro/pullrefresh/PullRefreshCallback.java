package com.welsaro.pullrefresh;

/**
 * Told by a PullToRefreshBase when a pull-down asks for a refresh and when a pull-up or a scroll
 * to the end asks for more.
 */
public interface PullRefreshCallback {

	void onRefresh(PullToRefreshBase refreshView);

	void onLoadMore(PullToRefreshBase refreshView);
}
