package com.welsaro.news;

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.util.NetworkUtil;

/**
 * Footer load. It closes the footer when offline or when resCode is -101. Otherwise it appends
 * the next page while hasMore is true, and closes the footer when there is none.
 */
class RefreshTask implements Runnable {
	final NewsListFragment owner;

	RefreshTask(final NewsListFragment newsListFragment) {
		this.owner = newsListFragment;
	}

	@Override
	public void run() {
		if (!NetworkUtil.isNetworkAvailable(owner.getActivity())) {
			
			owner.showToast(R.string.network_not_open);
			owner.refreshLayout.onFooterRefreshComplete();
			
		} else if (AppConfig.resCode == -101) {
			
			owner.refreshLayout.onFooterRefreshComplete();

		} else if (owner.hasMore) {
			
			// Cleared so that parseNewsList appends this page and closes the footer.
			owner.reloading = false;
			owner.requestNewsList();
		} else {
			owner.refreshLayout.onFooterRefreshComplete();
		}
	}
}
