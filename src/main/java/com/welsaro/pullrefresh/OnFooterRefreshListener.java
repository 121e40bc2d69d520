/*
 * Receives a footer refresh request together with the PullToRefreshView it concerns.
 */
package com.welsaro.pullrefresh;

public interface OnFooterRefreshListener {

	void onFooterRefresh(PullToRefreshView view);
}
