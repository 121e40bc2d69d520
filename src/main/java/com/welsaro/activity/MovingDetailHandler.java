/*
 * Handler for the moving detail screen: what 1 loads the page content, and what 11 reads a bitmap
 * into the static shareBitmap.
 */
package com.welsaro.activity;

import android.os.Handler;
import android.os.Message;

import com.welsaro.util.BitmapFiles;

class MovingDetailHandler extends Handler {

    final MovingDetailActivity activity;
    MovingDetailHandler(MovingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.loadContent();
        } else if (msg.what == 11) {
            // msg.obj must be a String file path, or the cast throws ClassCastException.
            MovingDetailActivity.shareBitmap = BitmapFiles.readBitmap((String)msg.obj);
        }

    }
}
