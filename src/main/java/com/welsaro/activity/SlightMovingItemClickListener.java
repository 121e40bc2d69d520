/*
 * Opens the detail screen for a tapped row. It passes UIHelper.showSlightMovingDetail five fields
 * of the item at that position in activity.items: link, activity id, begin time, end time and
 * status.
 */
package com.welsaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welsaro.view.UIHelper;

/**
 * 列表的点击事件
 * 
 */
class SlightMovingItemClickListener implements AdapterView.OnItemClickListener {

    final SlightMovingActivity activity;

    SlightMovingItemClickListener(SlightMovingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The adapter position indexes items directly, so the row order in the list must match the
        // order of items. Each field is read with a separate get call on that same index.
        UIHelper
                .showSlightMovingDetail(
                        activity,
                        activity.items.get(position)
                                .getLink(),
                        activity.items.get(position)
                                .getActivityId(),
                        activity.items.get(position)
                                .getBeginTime(),
                        activity.items.get(position)
                                .getEndTime(),
                        activity.items.get(position)
                                .getActivityStatus());
    }

}
