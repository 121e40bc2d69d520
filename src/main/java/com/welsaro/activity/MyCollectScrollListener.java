/*
 * Scroll listener that loads the next page of collections when the list comes to rest at its end.
 * onScroll stores the last visible index on the activity. onScrollStateChanged compares that index
 * with the adapter count once scrolling goes idle.
 */
package com.welsaro.activity;

import android.view.View;
import android.widget.AbsListView;

import com.welsaro.R;
import com.welsaro.util.NetworkUtil;

class MyCollectScrollListener implements AbsListView.OnScrollListener {

    final MyCollectActivity activity;
    MyCollectScrollListener(MyCollectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Example: first visible item 10 with 6 items visible gives index 15.
        activity.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemsLastIndex = activity.adapter.getCount();
        // Matches only when the stored index equals the adapter count, e.g. 20 items and a stored
        // index of 20.
        if (activity.lastVisibleIndex == itemsLastIndex) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Example: page 3 with pageSize 10 gives a threshold of 20, so totalCount must be
                // at least 20 and loaded must also be true.
                if (activity.totalCount >= activity.page * activity.pageSize - activity.pageSize
                        && activity.loaded) {// 假如剩余的项目还够下一页，继续加载.
                    // 如果网络无效
                    if (!NetworkUtil.isNetworkAvailable(activity)) {
                        // Offline, the footer is hidden and no request is made.
                        activity.footerView.setVisibility(View.GONE);
                        activity.showTextToast(R.string.error_no_network_connection);
                    } else {
                        // The footer is shown while the next page is requested.
                        activity.footerView.setVisibility(View.VISIBLE);
                        activity.requestList();
                    }
                }
            }
        }
    }
}
