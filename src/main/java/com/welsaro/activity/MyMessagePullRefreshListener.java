package com.welsaro.activity;

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.pullrefresh.PullRefreshCallback;
import com.welsaro.pullrefresh.PullToRefreshBase;
import com.welsaro.util.NetworkUtil;

class MyMessagePullRefreshListener implements PullRefreshCallback {

    final MyMessageActivity activity;
    MyMessagePullRefreshListener(MyMessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // With no network, or when resCode is -101, the spinner stops and nothing is requested.
        if (!NetworkUtil.isNetworkAvailable(activity.context)) {
            activity.showTextToast(R.string.error_no_network_connection);
            activity.listView.onPullDownRefreshComplete();
        } else if (AppConfig.resCode == -101) {
            activity.listView.onPullDownRefreshComplete();
        } else {
            // A pull refresh restarts from page 1 and sets refreshing to true.
            activity.page = 1;
            activity.updateRefreshTime();
            activity.refreshing = true;
            activity.requestMessages();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshBase refreshView) {
        // 如果网络无效
        if (!NetworkUtil.isNetworkAvailable(activity.context)) {
            activity.showTextToast(R.string.error_no_network_connection);
            // Both indicators are stopped, whichever one was running.
            activity.listView.onPullDownRefreshComplete();
            activity.listView.onPullUpRefreshComplete();// 加载结束
        } else if (AppConfig.resCode == -101) {// 未登录
            activity.listView.onPullDownRefreshComplete();
            activity.listView.onPullUpRefreshComplete();
        } else {
            // Load more keeps the current page and sets refreshing to false, except after a failed
            // pull refresh left page 1 with messages shown: page 1 then replaces them.
            activity.refreshing = activity.page == 1;
            activity.requestMessages();
        }
    }
}
