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
        ArticleInfo tmpInfo = (ArticleInfo) activity.innerListView.getAdapter().getItem(position);
        // Only a "0" content lowers ImageHolder.radius. Because content becomes "1" afterwards,
        // reopening the message doesn't lower it again.
        if (tmpInfo.content.equals("0")) {
            ImageHolder.radius--;// 未读信息数-1
        }
        // The detail fields come from messages at the same position as the adapter item.
        UIHelper.showMessageDetail(activity, ((ArticleInfo) activity.messages.get(position)).title,
                ((ArticleInfo) activity.messages.get(position)).getAuthor(),
                ((ArticleInfo) activity.messages.get(position)).getDate(),
                ((ArticleInfo) activity.messages.get(position)).getSource());
        tmpInfo.content = "1";// 设置已读标志
    }
}
