/*
 * Main-thread handler for the news detail screen: code 1 loads the content, and code 11 reads the
 * bitmap at the path in msg.obj into MovingDetailActivity.shareBitmap.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

import com.welsaro.util.BitmapFiles;

class NewsDetailHandler extends Handler {
    final NewsDetailActivity activity;

    NewsDetailHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Other codes fall through and are ignored.
            this.activity.loadContent();
        } else if (msg.what == 11) {
            // 分享图片
            MovingDetailActivity.shareBitmap = BitmapFiles.readBitmap((String) msg.obj);
        }
    }
}
