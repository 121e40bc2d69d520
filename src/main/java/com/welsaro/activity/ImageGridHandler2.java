/*
 * Receives the image loader's messages; for code 1 it tells the activity's photo adapter to redraw
 * the grid, and it ignores every other code.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

class ImageGridHandler2 extends Handler {
    final ImageGridAdapter adapter;

    ImageGridHandler2(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.adapter.activity.photoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
