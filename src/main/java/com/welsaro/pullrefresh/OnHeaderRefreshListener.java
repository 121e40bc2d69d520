/*
 * Receives a header refresh request together with the PullToRefreshView it concerns.
 */
package com.welsaro.pullrefresh;

public interface OnHeaderRefreshListener {

	void onHeaderRefresh(PullToRefreshView view);
}
