/*
 * Opens the detail screen for the tapped row. It passes UIHelper.openNewsDetail the link, comment
 * link, aid and mid of the item in activity.items at that position, plus the constant "1".
 */
package com.welsaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welsaro.view.UIHelper;

/**
 * 列表的点击事件
 * 
 */
class SlightMessageItemClickListener implements AdapterView.OnItemClickListener {

    final SlightMessageActivity activity;

    SlightMessageItemClickListener(SlightMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position is used directly as the index into items, and items is read once for each
        // field, so the list must not change while the arguments are built.
        UIHelper.openNewsDetail(activity,
                activity.items.get(position).getLink(),
                activity.items.get(position).getLinkComment(),
                activity.items.get(position).getAid(),
                activity.items.get(position).getMid(),
                "1");
    }

}
