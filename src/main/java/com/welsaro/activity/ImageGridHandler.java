/*
 * Handler for the image grid: message 0 shows a short toast saying that at most 5 images can be
 * selected, and every other message code is ignored.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageGridHandler extends Handler {
    final ImageGridActivity activity;

    ImageGridHandler(ImageGridActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, "最多选择5张图片", 400).show();
            break;
        default:
            break;
        }
    }
}
