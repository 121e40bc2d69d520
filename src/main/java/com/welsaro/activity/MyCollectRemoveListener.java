/*
 * Removes a collection entry when its delete control is tapped. Offline, it only shows a toast.
 * Online, it records the position, asks the activity to send the delete request, removes the row
 * locally and hides the tapped control.
 */
package com.welsaro.activity;

import android.view.View;

import com.welsaro.R;
import com.welsaro.adapter.ItemEditListener;
import com.welsaro.util.NetworkUtil;

class MyCollectRemoveListener implements ItemEditListener {

    final MyCollectActivity activity;
    MyCollectRemoveListener(MyCollectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemEdit(View v, int position) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {// 网络无效
            activity.showToastRes(R.string.error_no_network_connection);
        } else {// 网络有效
            // currentPosition is stored before requestDelete runs. The row is removed from
            // collectList as soon as requestDelete returns.
            activity.currentPosition = position;
            activity.requestDelete();
            activity.collectList.remove(activity.currentPosition);
            activity.adapter.notifyDataSetChanged();
            // Only the tapped control is hidden; the list redraw comes from the notify call above.
            v.setVisibility(View.INVISIBLE);
        }
    }
}
