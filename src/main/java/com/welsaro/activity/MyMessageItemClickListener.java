/*
 * Opens a message's detail screen when its row is tapped, then marks the message as read. The
 * ArticleInfo taken from the list view's adapter drives the unread count and status. The id,
 * content, title and time come from activity.messages at the same position.
 */
package com.welsaro.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welsaro.model.ArticleInfo;
import com.welsaro.model.ImageHolder;
import com.welsaro.view.UIHelper;

class MyMessageItemClickListener implements AdapterView.OnItemClickListener {

    final MyMessageActivity activity;
    MyMessageItemClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Log.e("showMessageDeatil", "showMessageDeatil");
        // The adapter's item must be an ArticleInfo with a non-null status, or the cast or the
        // equals call below throws.
        ArticleInfo tmpInfo = (ArticleInfo) activity.innerListView.getAdapter().getItem(position);
        // Only a "0" status lowers ImageHolder.unreadCount. Because status becomes "1" afterwards,
        // reopening the message doesn't lower it again.
        if (tmpInfo.status.equals("0")) {
            ImageHolder.unreadCount--;// 未读信息数-1
        }
        // The detail screen opens before status changes, so this tap still counts as the first
        // read.
        UIHelper.showMessageDetail(activity, ((ArticleInfo) activity.messages.get(position)).msgId,
                ((ArticleInfo) activity.messages.get(position)).getContent(),
                ((ArticleInfo) activity.messages.get(position)).getTitle(),
                ((ArticleInfo) activity.messages.get(position)).getCreateTime());
        // status is changed on the same object that the adapter returned, so a later lookup
        // through the adapter sees "1".
        tmpInfo.status = "1";// 设置已读标志
    }
}
