/*
 * Receives progress messages from the image-loading task. Code 1 makes the activity's picAdapter
 * redraw so newly loaded bitmaps appear, and other codes are ignored.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class ImageAdapterHandler extends Handler {
    final TestDetailImageAdapter adapter;

    ImageAdapterHandler(TestDetailImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                adapter.activity.picAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
