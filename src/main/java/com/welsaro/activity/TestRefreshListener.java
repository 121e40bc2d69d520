package com.welsaro.activity;

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.pullrefresh.PullRefreshCallback;
import com.welsaro.pullrefresh.PullToRefreshBase;
import com.welsaro.util.NetworkUtil;

/**
 * 刷新事件监听
 * 
 */
class TestRefreshListener implements
        PullRefreshCallback {

    final TestActivty activity;

    TestRefreshListener(TestActivty activity) {
        this.activity = activity;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // With no network no request is sent, so the pull-down indicator is closed here or it
        // would keep spinning.
        if (!NetworkUtil.isNetworkAvailable(activity.context)) {
            activity.showTextToast(R.string.exception_no_network_label);
            activity.refreshListView.onPullDownRefreshComplete();
            return;
        }

        // When AppConfig.resCode is -101 no request is made, and the indicator is closed the
        // same way.
        if (AppConfig.resCode == -101) {
            activity.refreshListView.onPullDownRefreshComplete();
            return;
        }
        // Pull-down resets to page 1 and goes through startLocation rather than calling
        // requestList directly.
        activity.pageIndex = 1;
        activity.updateRefreshLabel();
        activity.isRefreshing = true;
        activity.startLocation();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        // Load-more closes both indicators on every early return, because either one may be
        // showing.
        if (!NetworkUtil.isNetworkAvailable(activity.context)) {
            activity.showTextToast(R.string.exception_no_network_label);
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            return;
        }
        if (AppConfig.resCode == -101) {
            activity.refreshListView.onPullDownRefreshComplete();
            activity.refreshListView.onPullUpRefreshComplete();
            return;
        }
        // Load-more skips location and calls requestList directly, keeping the current pageIndex.
        // Only a failed pull-down leaves pageIndex at 1 with rows shown: page 1 then replaces them.
        activity.isRefreshing = activity.pageIndex == 1;
        activity.requestList();

    }

}
