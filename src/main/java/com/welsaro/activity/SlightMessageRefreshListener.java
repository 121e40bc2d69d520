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
class SlightMessageRefreshListener implements
        PullRefreshCallback {

    final SlightMessageActivity activity;

    SlightMessageRefreshListener(SlightMessageActivity activity) {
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
            activity.refreshList.onPullDownRefreshComplete();
            return;
        }

        // When AppConfig.resCode is -101 no request is made, and the indicator is closed the
        // same way.
        if (AppConfig.resCode == -101) {
            activity.refreshList.onPullDownRefreshComplete();
            return;
        }
        // Pull-down always restarts at page 1 and marks the request as a refresh before
        // requestList runs.
        activity.pageNumber = 1;
        activity.updateRefreshTime();
        activity.refreshFlag = true;
        activity.requestList();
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
            activity.refreshList.onPullDownRefreshComplete();
            activity.refreshList.onPullUpRefreshComplete();
            return;
        }
        if (AppConfig.resCode == -101) {
            activity.refreshList.onPullDownRefreshComplete();
            activity.refreshList.onPullUpRefreshComplete();
            return;
        }
        // pageNumber is not changed here; refreshFlag false marks the request as a load-more. Only
        // a failed pull-down leaves pageNumber at 1 with rows shown: page 1 then replaces the rows
        // as a refresh would, instead of being added to them again.
        activity.refreshFlag = activity.pageNumber == 1;
        activity.requestList();

    }

}
